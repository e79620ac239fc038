/*
 * Checks whether the local template for an app exists and only logs the result under the tag
 * NewHtmlTemplateUtil, with a found or missing prefix before the path.
 */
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
     * @param listener 调用处为空，这里不使用
     */
    public static void checkHtmlData(String appId, PWRBaseApiListener<String> listener) {
        // For example, template directory D and appId news give D/news/index.html; a null
        // directory makes File treat the child as a path relative to the working directory.
        File template = new File(PwrEnvConfigManager.getInstance().getTemplateDir(), appId + "/index.html");
        PWRLogUtil.info("NewHtmlTemplateUtil", (template.isFile() ? "本地模板：" : "本地模板缺失：") + template.getPath());
    }
}
