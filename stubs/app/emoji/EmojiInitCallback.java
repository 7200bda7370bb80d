// Declaration-level stand-in for emoji2's init callback used by the views-helper copy in app/emoji.
package app.emoji;

public class EmojiInitCallback {
}
