/*
 * Generic response with an int status, a data string, a message and a URL.
 */
package ir.selbeto.kgfm.model.responsiv;

public class Status {

    public int Status;

    public String Data;

    public String Message;

    public String Url;



}
