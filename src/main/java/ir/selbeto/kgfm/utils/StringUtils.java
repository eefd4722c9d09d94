package ir.selbeto.kgfm.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * The characters of text in a new mutable list.
     */
    public static List<Character> asList(String text) {
        List<Character> list = new ArrayList<>(text.length());
        for (char c : text.toCharArray()) {
            list.add(c);
        }
        return list;
    }
}
