// Stand-in for yuku.alkitab.model.Book (yuku's Alkitab Bible library): one book of a Bible
// version, passed between screens as a Parcelable.
package yuku.alkitab.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Book implements Parcelable {
    public int bookId;
    public String shortName;
    public int chapter_count;
    public int[] verse_counts;

    public Book() {
    }

    /** "Genesis 3" for chapter_1 = 3. */
    public String reference(int chapter_1) {
        return shortName + " " + chapter_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(bookId);
        out.writeString(shortName);
        out.writeInt(chapter_count);
        out.writeIntArray(verse_counts);
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            Book b = new Book();
            b.bookId = in.readInt();
            b.shortName = in.readString();
            b.chapter_count = in.readInt();
            b.verse_counts = in.createIntArray();
            return b;
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
