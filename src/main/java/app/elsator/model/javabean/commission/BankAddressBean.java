/*
 * Write-only holder for one province and its cities, with setters but no getters.
 */
package app.elsator.model.javabean.commission;

import java.util.List;
import java.util.Map;

/**
 * 开户行所在地的一个省份及其城市（GetStoreBankList 的 bankAddressList），城市是 name/code 对
 */
public class BankAddressBean {

    private String name;
    private String code;
    /**
     * Each city is a raw String-to-String map, so the type does not enforce its key names.
     */
    private List<Map<String, String>> cityList;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCityList(List<Map<String, String>> cityList) {
        this.cityList = cityList;
    }
}
