package pch.apps.pchsweeps.mvp.domain.exception

/**
 * No content path of the app load has the requested name.
 */
class ContentPathMissingException(contentPathName: String) :
    RuntimeException("No content path named $contentPathName")
