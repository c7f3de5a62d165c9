/*
 * Runs an ad item through a fixed chain of checks built once in the static initializer, in the
 * order data, budget, condition, cache. passesAllChecks stops at the first failing check, so later
 * checks run only when earlier ones pass. That includes the impression reports sent by the cache
 * check. Every check except the data check first reads a per-position config switch and passes the
 * item outright when that switch is 0.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.admodel.AdMetadata;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.impression.ImpressionManager;
import com.qq.e.comm.plugin.impression.ImpressionReporter;
import com.qq.e.comm.plugin.task.AdTaskItem;

import java.util.ArrayList;
import java.util.List;

public class CheckerRegistry {
  public static final List<Checker> checkers;
  public static final String logTag;

  static {
    // AdDataCheck must stay first, because the checks after it call methods on the metadata
    // without their own null test.
    checkers = new ArrayList<>();
    checkers.add(new AdDataCheck());
    checkers.add(new BudgetCheck());
    checkers.add(new ConditionCheck());
    checkers.add(new CacheCheck());
    logTag = Base64DecryptUtils.decrypt(new byte[]{}, 101);
  }

  public static String getLogTag() {
    return logTag;
  }

  /**
   * With the four registered checks, the first false result ends the loop and all four must pass
   * for true.
   */
  public static boolean passesAllChecks(AdItem item) {
    for (Checker checker : checkers) {
      if (!checker.check(item)) {
        return false;
      }
    }

    return true;
  }

  public static class AdDataCheck implements Checker {
    @Override
    public boolean check(AdItem item) {
      return item.getMetadata() != null;
    }
  }

  public static class BudgetCheck implements Checker {
    @Override
    public boolean check(AdItem item) {
      // The switch defaults to 0, so budget checking is off unless configured for this position.
      if (SdkContext.getInstance().getConfig().getIntForPosition(Base64DecryptUtils.decrypt(new byte[]{}, 246), item.getPositionId(), 0) == 0) {
        return true;
      }

      AdMetadata metadata = item.getMetadata();
      int maxBudget = metadata.getMaxBudget();
      int minBudget = metadata.getMinBudget();
      int availableBudget = SdkContext.getInstance().getBudgetInfo().getAvailableBudget();
      // A maxBudget of 0 or less means no upper limit. Example: min 10, max 0, available 50
      // passes. Min 10, max 40, available 50 fails.
      return availableBudget >= minBudget && (maxBudget <= 0 || availableBudget <= maxBudget);
    }
  }

  public static class CacheCheck implements Checker {
    @Override
    public boolean check(AdItem item) {
      // Unlike the other checks, this switch defaults to 1, so cache checking is on unless turned
      // off.
      if (SdkContext.getInstance().getConfig().getIntForPosition(Base64DecryptUtils.decrypt(new byte[]{}, 59), item.getPositionId(), 1) == 0) {
        return true;
      }

      AdMetadata metadata = item.getMetadata();
      String cacheId = metadata.getCacheId();
      // A non-empty cache id decides the result on its own by comparison with a fixed string. It
      // skips the impression lookup and both reports.
      if (!TextUtils.isEmpty(cacheId)) {
        return !HexDecryptUtils.decrypt(new byte[]{}, 107).equals(cacheId);
      }

      AdType adType = item.getAdType();
      boolean isCached = false;
      // Report 0 is always sent before the lookup. Report 1 follows only when the metadata is not
      // found, and the check passes only when it is found.
      ImpressionReporter.report(0, adType, metadata);
      if (ImpressionManager.getInstance().find(metadata) != null) {
        isCached = true;
      }

      if (!isCached) {
        ImpressionReporter.report(1, item.getAdType(), metadata);
      }

      return isCached;
    }
  }

  public static class ConditionCheck implements Checker {
    @Override
    public boolean check(AdItem item) {
      if (SdkContext.getInstance().getConfig().getIntForPosition(HexDecryptUtils.decrypt(new byte[]{}, 16), item.getPositionId(), 0) == 0) {
        return true;
      }

      // Non-task ads and items that are not AdTaskItem pass unchanged. A task item with an empty
      // name fails.
      if (!item.getMetadata().isTaskAd()) {
        return true;
      }

      if (!(item instanceof AdTaskItem)) {
        return true;
      }

      AdTaskItem taskItem = (AdTaskItem) item;
      String taskName = taskItem.getTaskName();
      if (TextUtils.isEmpty(taskName)) {
        return false;
      }

      String taskExtra = taskItem.getTaskExtra();
      int taskMode = taskItem.getTaskMode();
      boolean isTaskGone = !taskItem.isTaskAvailable();
      boolean isTaskInvalid = ValueUtils.isInvalid(taskItem.getTaskInfo());
      // Prefetch counts as disabled when the task info is null.
      boolean prefetchEnabled = taskItem.getTaskInfo() != null && taskItem.getTaskInfo().isPrefetchEnabled();
      String message = HexDecryptUtils.decrypt(new byte[]{}, 209) + taskName + Base64DecryptUtils.decrypt(new byte[]{}, 42) + taskMode + HexDecryptUtils.decrypt(new byte[]{}, 162) + taskExtra + Base64DecryptUtils.decrypt(new byte[]{}, 171) + isTaskGone + HexDecryptUtils.decrypt(new byte[]{}, 235) + isTaskInvalid;
      Logger2.logWithTag(getLogTag(), message);
      // Passes only when the mode is 30 or 1000, the extra is empty, the task is still available,
      // the task info is not invalid and prefetch is off. Example: mode 30 with empty extra,
      // available and valid, no prefetch, passes, while mode 1 always fails.
      return !((taskMode != 30 && taskMode != 1000) || !TextUtils.isEmpty(taskExtra) || isTaskGone || isTaskInvalid || prefetchEnabled);
    }
  }

  public interface Checker {
    boolean check(AdItem item);
  }
}
