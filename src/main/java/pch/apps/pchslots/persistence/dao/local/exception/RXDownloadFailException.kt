/*
 * Unchecked failure signal that carries no message or cause.
 */
package pch.apps.pchslots.persistence.dao.local.exception

class RXDownloadFailException : RuntimeException()
