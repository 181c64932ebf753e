/*
 * Draws a wide background image behind the pages and pans it more slowly than they scroll,
 * decoding only the image columns needed near the current position. setParallaxBackground opens a
 * region decoder, onSizeChanged derives the scale and the per-page offset, and each onPageScrolled
 * maps the scroll position to a window of image columns. That window is served by a chain of up to
 * three Tile slices (previous, current, next), each decoded on its own thread. The chain shifts
 * one step when the current slice no longer covers the screen, and onDraw paints it.
 */
package com.cymevio.renhe.widget.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ParallaxVelocityViewPager extends VelocityViewPager {

  private static final String TAG            = "ParallaxPager";
  private static final boolean DEBUG          = false;
  private static final int     SCROLL_STOP    = 0;
  private static final int     SCROLL_RIGHT   = 1;
  private static final int     SCROLL_LEFT    = 2;

  /**
   * Cleared on detach; while it is null, scroll callbacks skip all parallax work.
   */
  private BitmapRegionDecoder decoder;

  private int  scroll;
  /**
   * Null until the first scroll callback after a decoder is set.
   */
  @Nullable
  private Tile tile;

  /**
   * View height over image height; image columns times ratio gives screen pixels.
   */
  private float    ratio;
  /**
   * Image columns visible at the current scroll position; only left and right are used.
   */
  private Rect     source;
  private int      projectedWidth;
  /**
   * Image columns the window moves per page, so the last page shows the image's right edge.
   */
  private int      chunkWidth;

  /**
   * The single external listener; the listener installed in init forwards every callback to it,
   * whether or not a background is set.
   */
  private OnPageChangeListener secondOnPageChangeListener;

  public ParallaxVelocityViewPager(Context context) {
    super(context);
    init();
  }

  public ParallaxVelocityViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    source = new Rect();
    this.setOnPageChangeListener(new OnPageChangeListener() {
      private int lastScrollX = getScrollX();

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (decoder != null) {
          // Example: chunkWidth 550, position 2 and offset 0.5 give left 1375, and with
          // projectedWidth 1350 right is 2725.
          source.left = (int) Math.floor((position + positionOffset) * chunkWidth);
          source.right = (int) Math.ceil((position + positionOffset) * chunkWidth + projectedWidth);
          // On the first callback the chain is built from the current window, and the tile and
          // both its neighbours start decoding at once.
          if (tile == null) {
            final Tile first = tile = new Tile(decoder, source.left);
            tile.decode(new OnDecodeTileListener() {
              @Override
              public void onBitmapDecoded(@Nullable Bitmap bitmap) {
                // This callback runs on the decode thread, hence postInvalidate. The bitmap goes to
                // the tile it was decoded for, which may no longer be the current one.
                first.setBitmap(bitmap);
                postInvalidate();
              }
            });
            tile.preDecodePreTile();
            tile.preDecodeNextTile();
          }
          scroll = getScrollX() > lastScrollX ? SCROLL_RIGHT : (getScrollX() == lastScrollX ? SCROLL_STOP : SCROLL_LEFT);
          lastScrollX = getScrollX();
          if (tile != null) {
            // Shift to the neighbouring tile once the current one no longer covers the visible area
            if (scroll == SCROLL_RIGHT && tile.destination.right < getScrollX() + getWidth() && !tile.isDecoding() && tile.nextTile != null) {
              // The old tile becomes the previous one with its own links cut, so at most three
              // tiles stay linked and only the new next tile needs decoding.
              Tile temp = tile;
              tile = tile.nextTile;
              temp.nextTile = null;
              temp.preTile = null;
              tile.preTile = temp;
              tile.preDecodeNextTile();
            }

            // Mirror of the right shift: moving left with the tile's left edge inside the screen
            // makes the previous tile current.
            if (scroll == SCROLL_LEFT && tile.destination.left > getScrollX() && !tile.isDecoding() && tile.preTile != null) {
              Tile temp = tile;
              tile = tile.preTile;
              temp.nextTile = null;
              temp.preTile = null;
              tile.nextTile = temp;
              tile.preDecodePreTile();
            }
          }
          lastScrollX = getScrollX();
          invalidate();
        }

        if (secondOnPageChangeListener != null) {
          secondOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override
      public void onPageSelected(int position) {
        if (secondOnPageChangeListener != null) {
          secondOnPageChangeListener.onPageSelected(position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (secondOnPageChangeListener != null) {
          secondOnPageChangeListener.onPageScrollStateChanged(state);
        }
      }
    });
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Needs both the page count and the image size. A background set after sizing is not measured
    // until the next size change.
    if (getAdapter() != null && decoder != null) {
      calculateParallaxParameters();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The tile chain is the only thing drawn here.
    if (tile != null) {
      tile.draw(canvas);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Tiles that still hold the recycled decoder fail their next decode, and DecodeBitmapTask
    // turns that into a null bitmap.
    if (decoder != null) {
      decoder.recycle();
      decoder = null;
    }
    super.onDetachedFromWindow();
  }

  /**
   * Holds one listener only; a later call replaces the earlier one.
   */
  public void addOnPageChangeListener(OnPageChangeListener listener) {
    secondOnPageChangeListener = listener;
  }

  public void setParallaxBackground(InputStream inputStream)  {
    // On IOException any previous decoder stays in place and only a stack trace is printed.
    try {
      decoder = BitmapRegionDecoder.newInstance(inputStream, false);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void calculateParallaxParameters() {
    // Only warns; the parameters are still computed.
    if (decoder.getWidth() < getWidth() && decoder.getWidth() < decoder.getHeight()) {
      Log.w(ParallaxVelocityViewPager.class.getName(), "Invalid bitmap bounds for the current device, background_parallax effect will not work.");
    }

    // Example: view 1080x1920 and image 3000x2400 give ratio 0.8 and projectedWidth 1350; with 4
    // pages, chunkWidth is ceil(1650 / 3) = 550.
    ratio = (float) getHeight() / decoder.getHeight();
    if (ratio != 1) {
      projectedWidth = (int) Math.ceil((float) getWidth() / ratio);
      chunkWidth = (int) Math.ceil(((float) (decoder.getWidth() - projectedWidth) / (getAdapter().getCount() - 1)));
    }
  }

  /**
   * Invoked on the decoding thread with the bitmap, or with null if decoding failed.
   */
  interface OnDecodeTileListener {
    void onBitmapDecoded(@Nullable Bitmap bitmap);
  }

  private static class DecodeBitmapTask implements Runnable {
    private Rect                   sourceRect;
    private OnDecodeTileListener   listener;
    private BitmapRegionDecoder    decoder;
    private BitmapFactory.Options  options;

    DecodeBitmapTask(@NonNull BitmapRegionDecoder decoder, @NonNull Rect sourceRect, OnDecodeTileListener l) {
      this.sourceRect = sourceRect;
      this.decoder = decoder;
      this.listener = l;
      this.options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inPreferQualityOverSpeed = false;
    }

    @Override
    public void run() {
      Bitmap bitmap = null;
      try {
        // A region outside the image or a recycled decoder raises one of the caught exceptions,
        // and the listener then gets null.
        bitmap = decoder.decodeRegion(sourceRect, options);
      } catch (IllegalArgumentException e) {
      } catch (IllegalStateException e) {
      }
      if (listener != null) {
        listener.onBitmapDecoded(bitmap);
      }
    }
  }

  /**
   * One screen-width slice of the image: its source columns, decoded bitmap, on-screen rectangle
   * and links to the slices on either side.
   */
  private class Tile {
    private BitmapRegionDecoder    decoder;
    private Bitmap                 bitmap;
    /**
     * Set while a neighbour's decode is running; isDecoding blocks a tile swap until both decodes
     * finish.
     */
    private boolean                decodingNext;
    private boolean                decodingPre;
    private Rect                   bitmapRect;

    private Tile nextTile;
    private Tile preTile;

    private Rect  source;
    private RectF destination;

    private Paint dividerPaint;

    /**
     * Extra screen pixels added to each tile's drawn width; neighbours are placed from that
     * widened edge.
     */
    private static final float CORRECT_GAP = 5f;


    Tile(@NonNull BitmapRegionDecoder decoder, int left) {
      bitmapRect = new Rect();

      source = new Rect();
      int right = left + projectedWidth;
      // right comes from the unclamped left, so a previous tile ends exactly at its neighbour's
      // left edge. Example: preDecodePreTile on a tile at 300 asks for -1050, which gives columns
      // 0 to 300.
      source.left = left < 0 ? 0 : left;
      source.right = right > decoder.getWidth() ? decoder.getWidth() : right;
      source.top = 0;
      source.bottom = decoder.getHeight();

      this.decoder = decoder;

      destination = new RectF();
      destination.top = 0;
      destination.bottom = ParallaxVelocityViewPager.this.getHeight();
      dividerPaint = new Paint();
    }

    /**
     * A tile with no bitmap yet has an empty bitmapRect, so its width is just CORRECT_GAP.
     */
    float getFitDestWidth() {
      return bitmapRect.width() * ratio + CORRECT_GAP;
    }

    void updateDestination() {
      // Places the tile in scrolled content coordinates. Example: tile left 1100, window left 1375
      // and ratio 0.8 put it 220 px left of the screen edge.
      destination.left = (source.left - ParallaxVelocityViewPager.this.source.left) * ratio + ParallaxVelocityViewPager.this.getScrollX();
      destination.right = destination.left + getFitDestWidth();

      Log.d(TAG, "left:" + (destination.left - ParallaxVelocityViewPager.this.getScrollX()));

      // Neighbours sit flush against this tile rather than at positions taken from their own
      // columns.
      if (nextTile != null) {
        nextTile.destination.left = destination.right;
        nextTile.destination.right = nextTile.destination.left + nextTile.getFitDestWidth();
      }

      if (preTile != null) {
        preTile.destination.right = destination.left;
        preTile.destination.left = preTile.destination.right - preTile.getFitDestWidth();
      }
    }

    boolean isDecoding() {
      return decodingNext || decodingPre;
    }

    void preDecodeNextTile() {
      // No next tile once this one reaches the image's right edge.
      if (source.right < decoder.getWidth()) {
        decodingNext = true;
        nextTile = new Tile(decoder, source.right);
        nextTile.decode(new OnDecodeTileListener() {
          @Override
          public void onBitmapDecoded(@Nullable Bitmap bitmap) {
            // Runs on the decode thread. A tile swap waits for both neighbours' decodes (isDecoding),
            // so the link is still there.
            decodingNext = false;
            // Sets the bitmap on whatever tile is linked when the decode ends, not necessarily the
            // one created above.
            if (nextTile != null) {
              nextTile.setBitmap(bitmap);
            }
          }
        });
      }
    }

    void preDecodePreTile() {
      // No previous tile once this one starts at column 0.
      if (source.left > 0) {
        decodingPre = true;
        preTile = new Tile(decoder, source.left - projectedWidth);
        preTile.decode(new OnDecodeTileListener() {
          @Override
          public void onBitmapDecoded(@Nullable Bitmap bitmap) {
            decodingPre = false;
            if (preTile != null) {
              preTile.setBitmap(bitmap);
            }
          }
        });
      }
    }

    void setBitmap(@Nullable Bitmap bitmap) {
      this.bitmap = bitmap;
      // After a failed decode bitmapRect keeps its old size, but nothing is drawn because the
      // bitmap is null.
      if (bitmap != null) {
        bitmapRect.top = 0;
        bitmapRect.left = 0;
        bitmapRect.right = bitmap.getWidth();
        bitmapRect.bottom = bitmap.getHeight();
      }
    }

    void decode(OnDecodeTileListener listener) {
      // Each call starts a new thread, and the task keeps a reference to this tile's source Rect.
      new Thread(new DecodeBitmapTask(decoder, source, listener)).start();
    }

    void draw(@NonNull Canvas canvas) {
      // Neighbours are drawn only once the current tile has a bitmap, because updateDestination
      // places them from its edges.
      if (bitmap != null) {
        updateDestination();
        canvas.drawBitmap(bitmap, bitmapRect, destination, null);

        if (preTile != null && preTile.bitmap != null) {
          canvas.drawBitmap(preTile.bitmap, preTile.bitmapRect, preTile.destination, null);
        }

        if (nextTile != null && nextTile.bitmap != null) {
          canvas.drawBitmap(nextTile.bitmap, nextTile.bitmapRect, nextTile.destination, null);
        }
      }
    }
  }
}
