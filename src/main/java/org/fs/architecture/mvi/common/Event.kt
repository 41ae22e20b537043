/*
 * Empty marker type for values carried by BusManager and View.viewEvents.
 */
package org.fs.architecture.mvi.common

interface Event
