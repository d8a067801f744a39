/*
 * Mutable holder for an int status and a message string, which start as 0 and null.
 */
package app.model;

public class AccountInfo2 {

    public int status;
    public String message;

}
