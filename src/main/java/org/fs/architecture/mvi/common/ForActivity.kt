/*
 * Runtime-retained javax.inject scope annotation for marking scoped bindings.
 */
package org.fs.architecture.mvi.common

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ForActivity
