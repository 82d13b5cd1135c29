/*
 * Holds the filter option lists for a screen. Each list holds ParamBean choices except
 * ggclassifies, which uses GGParamBean with type, cateId and order. ScreensRes itself does not
 * implement Serializable; only its nested beans do.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class ScreensRes {

    public List<ParamBean> classifies;
    public List<GGParamBean> ggclassifies;
    public List<ParamBean> platforms;
    public List<ParamBean> worktypes;
    public List<ParamBean> schedules;
    public List<ParamBean> zhlist;

    public static class ParamBean implements Serializable {
        //categories //  tags //  platforms //  worktypes//   schedules//  fans//
        //Name
        public String name;
        public Integer paramId;

        public boolean clickable;

        /**
         * A ParamBean may carry a nested fans list, where each entry gives a minFans to maxFans
         * range with its own selection flags.
         */
        public List<FansParamBean> fans;

        /**
         * selected and tempSelect are separate primitive flags, both false until set.
         */
        public boolean selected;
        public boolean tempSelect;

    }

    public static class FansParamBean implements Serializable {
        //categories //  tags //  platforms //  worktypes//   schedules//  fans//

        public String name;
        public Integer minFans;
        public Integer maxFans;


        public boolean selected;
        public boolean tempSelect;
        public boolean clickable;

    }

    public static class GGParamBean implements Serializable {
        //Name
        public String name;

        public Integer type;
        public Integer cateId;
        public Integer order;

        public boolean selected;

    }

}
