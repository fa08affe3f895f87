package validation;

/** Checks a PAN: five capital letters, four digits, one capital letter. */
public class Validator {

    public static boolean isValid(String pan) {
        // matches needs the whole string to fit. ABCDE1234F passes, abcde1234f fails, and null
        // throws.
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }
}
