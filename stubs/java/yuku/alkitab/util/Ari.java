// Stand-in for yuku.alkitab.util.Ari (yuku's Alkitab Bible library): a verse address packed into
// one int, book (0-based) in bits 16-23, chapter (1-based) in bits 8-15, verse (1-based) in bits 0-7.
package yuku.alkitab.util;

public class Ari {
    public static int encode(int bookId, int chapter_1, int verse_1) {
        return ((bookId & 0xff) << 16) | ((chapter_1 & 0xff) << 8) | (verse_1 & 0xff);
    }

    public static int toBook(int ari) {
        return (ari >> 16) & 0xff;
    }

    public static int toChapter(int ari) {
        return (ari >> 8) & 0xff;
    }

    public static int toVerse(int ari) {
        return ari & 0xff;
    }
}
