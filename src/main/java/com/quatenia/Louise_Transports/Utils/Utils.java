/*
 * Static text and stream helpers. removeTags strips markup with regular expressions. sansAccent
 * rewrites characters whose code lies between MIN and MAX using a replacement table that initMap
 * builds once, when the class loads. CopyStream pumps bytes from one stream to another. Apart from
 * that read-only table and the compiled pattern, the methods keep no state between calls.
 */
package com.quatenia.Louise_Transports.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Returns null or "" unchanged. Two passes remove anything between angle brackets: REMOVE_TAGS
     * needs at least one character inside, and the second pattern also catches an empty "<>".
     * Because . does not match line terminators, a tag that spans a line break is left in place.
     */
    public static String removeTags(String string) {

        if (string == null || string.length() == 0) {
            return string;
        }

        string = REMOVE_TAGS.matcher(string).replaceAll("");

        //Remove useless tags
        string = string.replaceAll("\\<.*?>", "");

        //Remove &nbsp; and &amp; entities
         string = string.replaceAll("&nbsp;", "");
         // Entities are deleted, not turned into spaces, so "a&nbsp;b" becomes "ab"; all other
         // entities are kept.
         string = string.replaceAll("&amp;", "");
        //Collapse consecutive line breaks
        string = string.replaceAll("\n+", "\n");

        return string;
    }

    private final static Pattern REMOVE_TAGS = Pattern.compile("<.+?>");

    /**
     * Replacement strings in code order, so the entry for code c sits at index c - MIN.
     */
    private static final Vector<String> map = initMap();

    /**
     * MIN and MAX are the inclusive bounds of the char codes that sansAccent looks up; codes
     * outside them pass through unchanged.
     */
    private static final int MIN = 192;
    private static final int MAX = 255;

    /**
     * Appends one string per code starting at MIN and changes car only when the replacement
     * changes, so the position of each add fixes which code it serves. Inserting or removing an
     * add shifts every later code. A few entries are two characters long, which is why sansAccent
     * tracks an offset.
     */
    private static Vector<String> initMap() {
        Vector<String> Result = new Vector<String>();

        String car = "A";

        // 192
        Result.add(car);
        // 193
        Result.add(car);
        // 194
        Result.add(car);
        // 195
        Result.add(car);
        // 196
        Result.add(car);
        // 197
        Result.add(car);

        car = "AE";
        // 198
        Result.add(car);

        car = "C";
        // 199
        Result.add(car);

        car = "E";
        // 200
        Result.add(car);
        // 201
        Result.add(car);
        // 202
        Result.add(car);
        // 203
        Result.add(car);

        car = "I";
        // 204
        Result.add(car);
        // 205
        Result.add(car);
        // 206
        Result.add(car);
        // 207
        Result.add(car);

        car = "D";
        // 208
        Result.add(car);

        car = "N";
        // 209
        Result.add(car);

        car = "O";
        // 210
        Result.add(car);
        // 211
        Result.add(car);
        // 212
        Result.add(car);
        // 213
        Result.add(car);
        // 214
        Result.add(car);

        car = "*";
        // 215
        Result.add(car);

        car = "0";
        // 216
        Result.add(car);

        car = "U";
        // 217
        Result.add(car);
        // 218
        Result.add(car);
        // 219
        Result.add(car);
        // 220
        Result.add(car);

        car = "Y";
        // 221
        Result.add(car);
        car = "?";
        // 222
        Result.add(car);
        car = "B";
        // 223
        Result.add(car);

        car = "a";
        // 224
        Result.add(car);
        // 225
        Result.add(car);
        // 226
        Result.add(car);
        // 227
        Result.add(car);
        // 228
        Result.add(car);
        // 229
        Result.add(car);

        car = "ae";
        // 230
        Result.add(car);

        car = "c";
        // 231
        Result.add(car);

        car = "e";
        // 232
        Result.add(car);
        // 233
        Result.add(car);
        // 234
        Result.add(car);
        // 235
        Result.add(car);

        car = "i";
        // 236
        Result.add(car);
        // 237
        Result.add(car);
        // 238
        Result.add(car);
        // 239
        Result.add(car);

        car = "d";
        // 240
        Result.add(car);

        car = "n";
        // 241
        Result.add(car);

        car = "o";
        // 242
        Result.add(car);
        // 243
        Result.add(car);
        // 244
        Result.add(car);
        // 245
        Result.add(car);
        // 246
        Result.add(car);

        car = "/";
        // 247
        Result.add(car);

        car = "0";
        // 248
        Result.add(car);

        car = "u";
        // 249
        Result.add(car);
        // 250
        Result.add(car);
        // 251
        Result.add(car);
        // 252
        Result.add(car);

        car = "y";
        // 253
        Result.add(car);
        car = "?";
        // 254
        Result.add(car);

        car = "y";
        // 255
        Result.add(car);
        Result.add(car);

        return Result;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, each time writing only the count actually
     * read. Neither stream is closed or flushed, so the caller owns both; with a ZipInputStream,
     * -1 marks the end of the current entry only.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        while (true) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    /** Retourne la chaine sans accent
     * @param chaine chaine qu'on souhaiterait voir sans accent.
     * @return chaine.
     */
    public static String sansAccent(String chaine) {
        // A null chaine makes the StringBuffer constructor throw NullPointerException.
        StringBuffer Result = new StringBuffer(chaine);
        // Offset between positions in chaine and in Result (some replacements are two characters long)
        int decalage = 0;

        // On parcourt la chaine en entrée et on remplace les accents lorsqu'on en rencontre
        for (int bcl = 0; bcl < chaine.length(); bcl++) {
			int carVal = chaine.charAt(bcl);

			// Only codes in MIN..MAX are looked up, so map.get never gets a negative index; every
			// other character is kept.
			if ((carVal >= MIN) && (carVal <= MAX)) {
				String newVal = map.get(carVal - MIN);
                // On remplace le caractère original par celui correspondant sans accent
                Result.replace(bcl + decalage, bcl + decalage + 1, newVal);
                // Example: code 198 at position 0 gives index 6, "AE", so decalage becomes 1. A
                // code 233 at position 1 is then replaced at Result position 2 with index 41, "e".
                decalage += newVal.length() - 1;
            }
        }
        return Result.toString();
    }
}
