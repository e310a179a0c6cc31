package pch.apps.pchslots.persistence.dao.authenticate.model;

/**
 * Gson model of the answer to a mandate-password request; a parsed answer means the e-mail was
 * sent.
 */
public class MandatePasswordData {
}
