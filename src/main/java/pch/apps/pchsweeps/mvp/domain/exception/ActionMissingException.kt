package pch.apps.pchsweeps.mvp.domain.exception

/**
 * The content path has no action of the requested name.
 */
class ActionMissingException(contentPathName: String, actionName: String) :
    RuntimeException("Content path $contentPathName has no action $actionName")
