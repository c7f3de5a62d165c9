package app.util.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.boot.SdkManager;
import app.asset.config.Logger2;
import app.config.xml.XmlConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProcessKiller {

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * exitApp
     *
     * @param act activity
     */
    public static void exitApp(Activity act) {
        ActivityManager am = (ActivityManager) act.getSystemService(Base64DecryptUtils.decrypt(new byte[]{
                105, -124, -47, -112, -16, 116, -125, 125, -39, -99, 56, 13, 61, -79, -25}, 219));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                            -55, -13, 7, -12, -89, 81, -74, 12, -4, 27, -25, -79, 77, 95, -109, 20}, 197),
                            Base64DecryptUtils.decrypt(new byte[]{
                                    111, -85, -117, 57, -39, -52, 67, -15, 85, 3}, 59) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{
                    108, 85, 24, -5, 44, 121, 125, -101, -92, 75, 33}, 230),
                    HexDecryptUtils.decrypt(new byte[]{27, 110, -49, 4, -95}, 157) + appProcess.processName);
            if (appProcess.pid != Process.myPid()) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{
                        24, -49, -104, 113, 7, -95, 75}, 146),
                        HexDecryptUtils.decrypt(new byte[]{
                                11, -13, -8, -119, 77, -123, -101, -12, 43, -109}, 84)
                                + appProcess.processName);
                Process.killProcess(appProcess.pid);
            }
        }
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 判断某个配置值是否不为0
     *
     * @return 不为0返回true
     */
    public static boolean isFlagSet() {
        final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 74);
        boolean result = isConfigEnabled(tag);
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 76),
                HexDecryptUtils.decrypt(new byte[]{}, 111) + result);
        return result;
    }

    public static boolean isConfigEnabled(String tag) {
        return getIntConfig(tag) != 0;
    }

    /**
     * readXmlValue
     *
     * @param key String
     * @return String
     */
    public static String readXmlValue(String key) {
        String value = null;
        String xmlPath = Base64DecryptUtils.decrypt(new byte[]{}, 72);
        String filePath = SdkManager.getInstance().getSafeContext().getFilesDir().getAbsolutePath() + File.separator + xmlPath;
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Document document = factory.newDocumentBuilder().parse(inputStream);
            Element root = document.getDocumentElement();
            final NodeList valueElement = root.getElementsByTagName(key);
            final Node node = valueElement.item(0);
            if (node != null) {
                value = node.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return value;
    }


    /**
     * 遇到非int值的标签返回-1
     *
     * @param configName 标签名
     * @return int
     */
    public static int getIntConfig(String configName) {
        XmlConfig xmlCofnig = SdkManager.getInstance().getAdConfig();
        if (xmlCofnig == null) {
            String oldValue = readXmlValue(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            if (oldValue != null && oldValue.length() > 0) {
                xmlCofnig = XmlConfig.fromString(oldValue);
            }
        }
        if (xmlCofnig != null) {
            String value = xmlCofnig.getValue(configName, "");
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{
                            -103, 91, -23, -96, -48, 105, 45, 43, -91, 86, 115, -25, 24,
                            -14, -15, 85, 16, 59, -87, -91, 7, -19, -84, 116, -47, 108}, 137),
                    HexDecryptUtils.decrypt(new byte[]{}, 236) + configName + HexDecryptUtils.decrypt(new byte[]{
                            -103, -72, 97, -67, 36, -108, 107, 64, -106, -79}, 209) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception ignored) {

            }
        }
        return -1;
    }

    public static boolean isSecondaryFlagSet() {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        boolean result = isConfigEnabled(tag);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{
                -127, 78, 68, -125, -38, -118, 77, 28, -110, 13, -84, 32, -49, 25, -10, -28, 6
        }, 118), Base64DecryptUtils.decrypt(new byte[]{}, 6
        ) + result);
        return result;
    }
}
