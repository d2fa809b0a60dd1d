package garnovio.Wien;

import java.util.Vector;

/**
 * String helpers that CLDC 1.1 does not have.
 */
public class Utility {

    /**
     * Returns the fields between the separators, in order: "a_b_" gives "a", "b" and "".
     */
    public static String[] split(String text, char separator){
        Vector fields = new Vector();
        int start = 0;
        int end = text.indexOf(separator);
        while(end != -1){
            fields.addElement(text.substring(start, end));
            start = end + 1;
            end = text.indexOf(separator, start);
        }
        // The text after the last separator is always added, so an empty text gives one "" and a
        // trailing separator gives a final "".
        fields.addElement(text.substring(start));
        String[] result = new String[fields.size()];
        fields.copyInto(result);
        return result;
    }
}
