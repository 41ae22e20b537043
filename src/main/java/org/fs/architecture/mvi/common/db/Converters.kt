/*
 * Room type converters map a nullable Date to an epoch-millisecond Long and a nullable Boolean to
 * an Int or String column. Null passes through unchanged both ways.
 */
package org.fs.architecture.mvi.common.db

import androidx.room.TypeConverter
import java.util.Date
import kotlin.jvm.JvmStatic

abstract class Converters private constructor() {

    companion object {

        @TypeConverter @JvmStatic fun fromTimestamp(value: Long?): Date? {
            return if (value == null) null else Date(value)
        }

        @TypeConverter @JvmStatic fun toTimestamp(value: Date?): Long? {
            return if (value == null) null else value.time
        }

        @TypeConverter @JvmStatic fun fromInt(value: Int?): Boolean? {
            return if (value == null) null else value == 1
        }

        @TypeConverter @JvmStatic fun toInt(value: Boolean?): Int? {
            return if (value == null) null else ( if (value) 1 else 0 )
        }

        @TypeConverter @JvmStatic fun fromString(value: String?): Boolean? {
            // Matching ignores case, so "TRUE" reads as true, while any other text such as "1" or
            // "yes" reads as false.
            return if (value == null) null else "true".equals(value, ignoreCase = true)
        }

        @TypeConverter @JvmStatic fun toString(value: Boolean?): String? {
            return if (value == null) null else if (value) "true" else "false"
        }
    }
}
