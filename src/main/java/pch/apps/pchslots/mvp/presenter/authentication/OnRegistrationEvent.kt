package pch.apps.pchslots.mvp.presenter.authentication

/**
 * Marks presenters that report registration events.
 */
interface OnRegistrationEvent
