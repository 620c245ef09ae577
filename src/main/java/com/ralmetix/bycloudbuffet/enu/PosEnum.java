package com.ralmetix.bycloudbuffet.enu;

/**
 * Each POS state supplies its tip text by overriding getTips; the base methods return null, and
 * only PICKGOODS overrides the one-argument form, filling the product name into its %s template.
 */
public enum PosEnum {

    CASHIER(){
        @Override
        public String getTips() {
            return "进入收银状态";
        }
    },

    PICKGOODS() {
        @Override
        public String getTips(String commodityName) {
            // Example: getTips("X") formats the template into 选择商品 :【X】.
            return String.format(getTips(),commodityName);
        }

        @Override
        public String getTips() {
            return "选择商品 :【%s】";
        }
    },

    REJECT() {
        @Override
        public String getTips() {
            return "退货";
        }
    },

    INIT() {
        @Override
        public String getTips() {
            return "欢迎使用云餐饮";
        }
    };


    /**
     * Constants that do not override a form fall back to null here.
     */
    public String getTips() {
        return null;
    }
    public String getTips(String s) {
        return null;
    }
}
