/*
 * Per-group on/off switches that SharePlatforms uses to filter platform lists; each flag starts
 * true.
 */
package welrevio.umengcenter.share;

/**
 * 分享选项
 */
public class ShareOptions {
    
    private boolean weixinEnabled = true;
    private boolean qqEnabled = true;
    private boolean sinaEnabled = true;
    
    // 微信组是否启用
    public boolean isWeixinEnabled() {
        return weixinEnabled;
    }
    
    // 微信组是否启用
    public void setWeixinEnabled(boolean weixinEnabled) {
        this.weixinEnabled = weixinEnabled;
    }
    
    // qq组是否启用（固定为未启用）
    public boolean isQqEnabled() {
        // Returns false whatever setQqEnabled stored, so filtered lists never contain QQ or QZONE;
        // isSinaEnabled does the same for SINA.
        return false;
    }
    
    // qq组是否启用
    public void setQqEnabled(boolean qqEnabled) {
        this.qqEnabled = qqEnabled;
    }
    
    // 新浪组是否启用（固定为未启用）
    public boolean isSinaEnabled() {
        return false;
    }
    
    // 新浪组是否启用
    public void setSinaEnabled(boolean sinaEnabled) {
        this.sinaEnabled = sinaEnabled;
    }

}
