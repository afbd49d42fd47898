package app.util.text.format;

public class TextBuilderFactory {

    /**
     * @param text start of the text
     * @return a builder that starts with text
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
