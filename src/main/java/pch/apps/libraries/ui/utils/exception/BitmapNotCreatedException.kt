/*
 * Exception type that carries only a message and adds nothing else.
 */
package pch.apps.libraries.ui.utils.exception

class BitmapNotCreatedException(message: String): Exception(message) {
}
