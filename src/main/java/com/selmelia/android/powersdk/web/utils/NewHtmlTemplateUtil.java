package com.selmelia.android.powersdk.web.utils;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.io.File;

/**
 * description: 本地网页模板，在模板目录下 appId/index.html
 */
public class NewHtmlTemplateUtil {

    /**
     * @param listener 回调模板路径或缺失，为空时只记日志
     */
    public static void checkHtmlData(String appId, PWRBaseApiListener<String> listener) {
        File template = new File(PwrEnvConfigManager.getInstance().getTemplateDir(), appId + "/index.html");
        String msg = (template.isFile() ? "本地模板：" : "本地模板缺失：") + template.getPath();
        PWRLogUtil.info("NewHtmlTemplateUtil", msg);
        if (listener == null) return;
        if (template.isFile()) listener.onSuccess(template.getPath());
        else listener.onFail(msg);
    }
}
