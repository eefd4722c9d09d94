/*
 * Holds a single integer Code, kept in the responsiv package.
 */
package ir.selbeto.kgfm.model.responsiv;

public class SearchRequest {
    public int Code;
}
