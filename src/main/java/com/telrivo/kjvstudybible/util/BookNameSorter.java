package com.telrivo.kjvstudybible.util;

import java.util.Arrays;
import java.util.Comparator;

import yuku.alkitab.model.Book;

/**
 * Orders books by their short name, for the alphabetical book grid.
 */
public class BookNameSorter {
    /** Returns a sorted copy; the given array is left as it was. */
    public static Book[] sortAlphabetically(Book[] books) {
        // Sorts a clone, so the caller's array keeps its order.
        final Book[] res = books.clone();
        Arrays.sort(res, new Comparator<Book>() {
            @Override
            public int compare(Book a, Book b) {
                // Case is ignored, so "job" and "Job" sort together. Arrays.sort on objects is
                // stable, so books with equal names keep their input order.
                return a.shortName.compareToIgnoreCase(b.shortName);
            }
        });
        return res;
    }
}
