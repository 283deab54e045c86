/*
 * Holds three int constants; the two book values are consecutive, but page_border is not.
 */
package widget.bookloading.res;

public final class BookBorderIds {
  public static final int book_border = 2131165280;

  public static final int book_padding = 2131165281;

  public static final int page_border = 2131165657;
}
