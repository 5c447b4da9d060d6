// A small replacement of the Shortcut library (com.muugi.shortcut) for this project: opens the page where the permission is given.
package com.muugi.shortcut.core

interface Executor {
    fun executeSetting()
}
