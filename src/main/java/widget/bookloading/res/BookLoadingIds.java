/*
 * Holds three int constants with consecutive values, named for the loading background, book and
 * page.
 */
package widget.bookloading.res;

public final class BookLoadingIds {
  public static final int book_loading_background = 2131099860;

  public static final int book_loading_book = 2131099861;

  public static final int book_loading_page = 2131099862;
}
