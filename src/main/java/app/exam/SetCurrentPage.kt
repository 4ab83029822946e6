/*
 * An input that moves the switcher to another toolbar page.
 */
package app.exam

data class SetCurrentPage(val page: ToolbarState) : InputHolder()
