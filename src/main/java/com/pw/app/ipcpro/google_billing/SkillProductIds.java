/*
 * A list of eight skill product id strings, added in a fixed order by the constructor.
 */
package com.pw.app.ipcpro.google_billing;

import java.util.ArrayList;

class SkillProductIds extends ArrayList<String> {
    public SkillProductIds(){
        add("dual_lens_linkage_skill_365"); //双目联动一年
        add("dual_lens_linkage_skill_permanent"); //双目联动永久
        // Each skill has a 365 id and a permanent id, and each also appears in a _cs-suffixed
        // form.
        add("dual_lens_linkage_skill_365_cs"); //双目联动一年
        add("dual_lens_linkage_skill_permanent_cs"); //双目联动永久
        add("human_detection_track_skill_365"); //人形检测跟踪一年
        add("human_detection_track_skill_permanent"); //人形检测跟踪永久
        add("human_detection_track_skill_365_cs"); //人形检测跟踪一年
        add("human_detection_track_skill_permanent_cs"); //人形检测跟踪永久
    }
}
