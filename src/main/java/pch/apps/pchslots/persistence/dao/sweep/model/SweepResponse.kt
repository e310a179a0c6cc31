package pch.apps.pchslots.persistence.dao.sweep.model

/**
 * One entry of a started sweepstakes game; an answer with at least one entry means the member
 * was entered.
 */
class SweepResponse
