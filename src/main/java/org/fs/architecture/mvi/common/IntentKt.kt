package org.fs.architecture.mvi.common
