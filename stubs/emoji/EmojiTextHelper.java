// Declaration-level stand-in for an appcompat/emoji2 edit-text emoji helper, used by library-only code.
package emoji;

public class EmojiTextHelper {
    public int maxEmojiCount;
    public int replaceStrategy;
    public Object internalHelper;
}
