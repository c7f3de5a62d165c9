/*
 * Opens share screens for a piece of text in two ways. startShare works on the calling thread:
 * given an Activity, it starts WebViewActivity2 with text, link and summary as three separate
 * string extras; any other context only gets a debug log of the text. share and postShare instead
 * queue the start through ThreadUtils.post2, wrap text and link in a ShareMessage and start
 * WebPageActivity. share passes a null link.
 */
package app.message.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sylevan.WebViewActivity2;
import com.selnobex.browser.WebPageActivity;

import app.sdk.core.base.registry.ComponentRegistry;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;

public class MessageLauncher extends ComponentRegistry {

    /**
     * Get DefaultInstance
     */
    public static MessageLauncher getDefault() {
        return (MessageLauncher) getInstance(MessageLauncher.class);
    }

    /**
     * 启动Web分享会话，非Activity上下文时只记录日志
     *
     * @param context 上下文
     * @param text    分享文本
     * @param link    链接
     * @param summary 摘要
     */
    public void startShare(Context context, String text, String link, String summary) {
        // Only an Activity context starts the screen here; other contexts are logged and dropped,
        // unlike postShare, which adds a new-task flag instead.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity2.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 101), text);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 36), link);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 100), summary);
            context.startActivity(intent);
        } else {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 128) + text);
        }
    }

    /**
     * 分享
     *
     * @param context 上下文
     * @param text    分享文本
     */
    public void share(Context context, String text) {
        postShare(context, text, null);
    }


    /**
     * 分享
     *
     * @param context 上下文
     * @param text    分享文本
     * @param link    链接
     */
    public void postShare(final Context context, final String text, final String link) {
        // The final parameters are captured by the Runnable, so the activity starts when the
        // queued task runs, not when this method returns.
        ThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebPageActivity.class);
                ShareMessage message = new ShareMessage();
                message.text = text;
                message.link = link;
                // The whole message travels as one Parcelable extra; the receiver rebuilds it
                // through ShareMessage.CREATOR.
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 119), message);
                // Starting an activity from a non-Activity context (e.g. an application context)
                // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
