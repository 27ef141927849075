/*
 * Describes one byte range of a download served by one connection, along with its progress offset.
 * It can sum progress over several blocks and turn a block into log text or a ContentValues row.
 */
package com.kc.ads;

import android.content.ContentValues;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 下载块
 */
@Keep
public final class DownloadBlock {
  public int blockId;
  public int connectionIndex;
  public long startOffset;
  public long currentOffset;
  public long endOffset;

  /**
   * Sums the bytes done per block as currentOffset minus startOffset; e.g. blocks starting at 0
   * with current 300 and at 500 with current 650 give 300 + 150 = 450. A null list throws, and an
   * empty one gives 0.
   */
  public static long sumProgress(List<DownloadBlock> blocks) {
    long total = 0;
    Iterator<DownloadBlock> it = blocks.iterator();
    while (it.hasNext()) {
      DownloadBlock block = it.next();
      // 已完成
      total += block.currentOffset - block.startOffset;
    }
    return total;
  }

  @Override
  public final String toString() {
    return String.format(Locale.ENGLISH,
        "id[%d] index[%d] range[%d, %d) current offset(%d)", blockId,
        connectionIndex, startOffset, endOffset, currentOffset);
  }

  /**
   * Column keys are id, connectionIndex, startOffset, currentOffset and endOffset, with blockId
   * stored under id.
   */
  public final ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    values.put("id", blockId);
    values.put("connectionIndex", connectionIndex);
    values.put("startOffset", startOffset);
    values.put("currentOffset", currentOffset);
    values.put("endOffset", endOffset);
    return values;
  }
}
