/*
 * Picks the ID that matches the logged-in role and asks the server for that role's version info,
 * passing the caller's callback through unchanged.
 */
package app.elsator.model.goodstag;

import com.sylarix.androidframe.common.system.DeviceUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

/**
 * Responsibility: Request login data for the current role.
 */
public class RoleRequest {

    public void fetchRoleData(BaseActivity activity, StandardCallback callback) {
        DeviceUtils systemManager = new DeviceUtils();
        String imei = systemManager.getDeviceId(activity);

        String role_id;
        // Role 0 sends the store ID, role 1 the business ID, and any other role the channel ID.
        if (AppSession.customer.getLoginRole() == 0) {
            role_id = AppSession.customer.getStoreId();
        } else if (1 == AppSession.customer.getLoginRole()) {
            role_id = AppSession.customer.getBusinessId();
        } else {
            role_id = AppSession.customer.getChannelId();
        }
        SupportApi.getInstance().getStoreVersionInfo(AppSession.customer.getLoginRole(), role_id, AppSession.getAppVersion(), callback);
    }
}
