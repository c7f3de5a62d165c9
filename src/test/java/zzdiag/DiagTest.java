package zzdiag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DiagTest {
    @Test public void d() throws Exception {
        System.out.println("APP " + RuntimeEnvironment.getApplication().getClass() + " pkg " + RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("CFG " + getClass().getResource("/com/android/tools/test_config.properties") + " " + getClass().getResource("/test_config.properties"));
        System.out.println("STR " + RuntimeEnvironment.getApplication().getString(com.yh.qhdzz.mi.R.string.app_name));
    }
}
