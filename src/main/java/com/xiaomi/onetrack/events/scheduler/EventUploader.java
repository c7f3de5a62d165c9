/*
 * Sends stored events and cleans up the local store in repeated batches. uploadEvents first runs
 * checkUploadPreconditions and then loops. Each pass prunes old rows, queries a batch from
 * EventStore and passes each record's content to HttpUtil.resolveRedirects. It deletes the rows
 * that returned true and updates the status of the rest. The loop stops on the batch flagged
 * isLast, on a null or empty batch, or after the batch limit, and every Throwable is logged rather
 * than thrown.
 */
package com.xiaomi.onetrack.events.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventUploader
{
    private static final String TAG = null;

    public static void uploadEvents()
    {
        try
        {
            if (!checkUploadPreconditions())
            {
                return;
            }

            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[] {}, 90),
                    Base64DecryptUtils.decrypt(new byte[] {}, 246));
            // k counts processed non-empty batches; once it passes 20, the while condition ends
            // the run without a log.
            int k = 0;
            // Handles at most 21 non-empty batches per run
            while (k <= 20)
            {
                // Old rows are deleted before every query, so each batch is taken from the pruned
                // store.
                EventStore.getInstance().deleteOldEvents();
                UploadBatch batch = EventStore.getInstance().queryEvents();
                if (batch != null)
                {
                    ArrayList<EventRecord> records = batch.events;
                    if (records != null && records.size() > 0)
                    {
                        // arraylist collects ids whose send returned true, and arraylist1 collects
                        // ids whose send returned false.
                        ArrayList<Integer> arraylist = new ArrayList<>();
                        ArrayList<Integer> arraylist1 = new ArrayList<>();
                        for (EventRecord eventrecord : batch.events)
                        {
                            // A false result does not stop the batch; the remaining records are
                            // still sent.
                            boolean uploaded = HttpUtil.resolveRedirects(eventrecord.getContent());
                            int rowId = eventrecord.getId();
                            if (uploaded)
                            {
                                arraylist.add(Integer.valueOf(rowId));
                                continue;
                            }
                            arraylist1.add(Integer.valueOf(rowId));
                        }

                        if (arraylist.size() > 0)
                        {
                            // Successful rows are removed so a later query does not return them
                            // again.
                            EventStore.getInstance().deleteByIds(arraylist);
                        }

                        if (arraylist1.size() > 0)
                        {
                            // Failed rows stay in the store with their status updated, so they can
                            // appear in a later batch.
                            EventStore.getInstance().updateUploadStatus(arraylist1);
                        }

                        k++;
                        // isLast is checked after both store updates, so the final batch is still
                        // recorded before returning.
                        if (batch.isLast)
                        {
                            Logger2.debug(
                                    HexDecryptUtils.decrypt(new byte[] {}, 89),
                                    Base64DecryptUtils.decrypt(new byte[] {}, 123));
                            return;
                        }
                        continue;
                    }
                }

                // Reached when the query returns null or an empty list: it logs and ends the run.
                Logger2.debug(
                        Base64DecryptUtils.decrypt(new byte[] {
                                47,
                                74,
                                80,
                                47,
                                107,
                                47,
                                113,
                                85,
                                56,
                                54,
                                98,
                                87,
                                117,
                                116,
                                87,
                                48,
                                48,
                                76,
                                88,
                                72,
                                10
                        }, 172),
                        Base64DecryptUtils.decrypt(new byte[] {}, 81));
                return;
            }
        }
        catch (Throwable throwable)
        {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[] {}, 101),
                    HexDecryptUtils.decrypt(new byte[] {}, 119) + throwable.getMessage());
        }
    }

    /**
     * Returns false, logging the reason, when the device flag is set, when no network is
     * connected, or when the store holds no rows. The checks run in that order, so the store count
     * is only read once the first two pass.
     */
    private static boolean checkUploadPreconditions()
    {
        if (DeviceInfo.isFlagSet(Base64DecryptUtils.decrypt(new byte[] {}, 74)))
        {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[] {}, 123),
                    Base64DecryptUtils.decrypt(new byte[] {}, 90));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected())
        {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[] {}, 195),
                    Base64DecryptUtils.decrypt(new byte[] {}, 213));
            return false;
        }
        if (EventStore.getInstance().getCount() == 0L)
        {
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[] {}, 215),
                    HexDecryptUtils.decrypt(new byte[] {}, 218));
            return false;
        } else
        {
            return true;
        }
    }
}
