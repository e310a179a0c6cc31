package pch.apps.pchslots.persistence.dao.slot_machine.exception;

/**
 * Unchecked, so it can be thrown from lambdas without a throws clause.
 */
public class RxSlotMachineRequestFailure extends RuntimeException {

  /**
         * Appears when there is an unexpected error in a slot machine request.
         */
        public RxSlotMachineRequestFailure() {
    }

      /**
         * Appears when there is an unexpected error in a slot machine request.
   *
         * @param s  Error message
    */
        public RxSlotMachineRequestFailure(String s) {
    // Message only; getCause stays null.
    super(s);
    }

    /**
     * Appears when there is an unexpected error in a slot machine request.
     *
     * @param e Exception
     */
    public RxSlotMachineRequestFailure(Exception e) {
        // Wraps the cause; the message becomes the cause's toString.
        super(e);
    }

}
