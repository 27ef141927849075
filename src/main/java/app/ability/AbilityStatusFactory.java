/*
 * Maps integer ability type codes to freshly created PwAbilityState subclasses and exposes two
 * fixed lists of ability ids. createAbilityState is a plain switch with no shared state, so each
 * call builds a new, independent instance. Codes without a case end at a null result, which
 * callers must check before using the state.
 */
package app.ability;

import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIColorize;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetect;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackBabyCry;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackBird;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackCar;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackCat;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackDog;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackFall;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackFireDetect;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackMotocycle;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackPackageOnCloud;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackPackageOnIPC;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackPerson;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectNoTrackPet;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackCar;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackCat;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackDog;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackPackageOnIPC;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackPerson;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAIDetectTrackPet;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAINightEnhance;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAINightVision;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusAnimalEncyclopedia;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusBarkingDetect;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusCallPets;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusFindPets;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusFulltimeScale;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusGoogleTV;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusGunballLinkage;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusH265Codec;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusImageEnhance;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusPCWebClient;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusTimeLapse;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusVideo2KEnhance;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusVideoCondense;
import com.calviza.lib_common_base.base.model.ability.PwAbilityStatusVideoMerge;
import com.pw.sdk.pwsdkmodel.model.PwAbilityState;

import java.util.List;

public class AbilityStatusFactory {

    /**
     * Built through ObjectLists.listOf4, which wraps Arrays.asList, so the list has a fixed size
     * of four: set works but add or remove throws UnsupportedOperationException. The values are
     * autoboxed Integers, and all four ids (7, 9, 10, 12) have a case in createAbilityState.
     */
    public static final List<Integer> defaultAbilityIds = ObjectLists.listOf4(7, 9, 10, 12);

    /**
     * Also a fixed-size Arrays.asList view. Of its two ids, only 14 has a case in
     * createAbilityState, which maps it to the H265 codec status; 13 has no case and yields null.
     */
    public static final List<Integer> extraAbilityIds = java.util.Arrays.asList(13, 14);

    /**
     * Matching is on exact values, and the codes are not contiguous: 2 through 35 are covered
     * except 13, then 66 to 68. For example, type 10 returns a new
     * PwAbilityStatusAIDetectTrackPerson, while 0, 1, 13, 36 or any negative value reaches the
     * trailing return null.
     */
    public static PwAbilityState createAbilityState(int type) {
        switch (type) {
            case 2:
                return new PwAbilityStatusAINightEnhance();
            case 3:
                return new PwAbilityStatusGunballLinkage();
            case 4:
                return new PwAbilityStatusAIDetectNoTrackFireDetect();
            case 5:
                return  new PwAbilityStatusAIDetectNoTrackMotocycle();
            case 6:
                return new PwAbilityStatusAIDetectNoTrackPackageOnCloud();
            case 7:
                return new PwAbilityStatusAIDetectNoTrackFall();
            case 8:
                return new PwAbilityStatusPCWebClient();
            case 9:
                return new PwAbilityStatusVideoCondense();
            case 10:
                return new PwAbilityStatusAIDetectTrackPerson();
            case 11:
                return new PwAbilityStatusFulltimeScale();
            case 12:
                return new PwAbilityStatusAIDetect();
            // There is no case 13, so 12 is followed directly by 14 and 13 takes the null path.
            case 14:
                return new PwAbilityStatusH265Codec();
            case 15:
                return new PwAbilityStatusImageEnhance();
            case 16:
                return new PwAbilityStatusVideoMerge();
            case 17:
                return new PwAbilityStatusVideo2KEnhance();
            case 18:
                return new PwAbilityStatusGoogleTV();
            case 19:
                return new PwAbilityStatusTimeLapse();
            case 20:
                return new PwAbilityStatusAIColorize();
            case 21:
                return new PwAbilityStatusCallPets();
            case 22:
                return  new PwAbilityStatusAIDetectTrackCat();
            case 23:
                return  new PwAbilityStatusAIDetectTrackDog();
            case 24:
                return new PwAbilityStatusAIDetectNoTrackCat();
            case 25:
                return new PwAbilityStatusAIDetectNoTrackDog();
            case 26:
                return new PwAbilityStatusAIDetectNoTrackPerson();
            case 27:
                return new PwAbilityStatusAIDetectTrackCar();
            case 28:
                return new PwAbilityStatusAIDetectNoTrackCar();
            case 29:
                return new PwAbilityStatusAIDetectNoTrackBabyCry();
            case 30:
                return new PwAbilityStatusAIDetectTrackPet();
            case 31:
                return new PwAbilityStatusAIDetectNoTrackPet();
            case 32:
                return new PwAbilityStatusAIDetectTrackPackageOnIPC();
            case 33:
                return new PwAbilityStatusAIDetectNoTrackPackageOnIPC();
            case 34:
                return new PwAbilityStatusFindPets();
            case 35:
                return new PwAbilityStatusBarkingDetect();
            // Codes 36 to 65 have no case; numbering resumes at 66, and these three are the only
            // entries above 35.
            case 66:
                return new PwAbilityStatusAIDetectNoTrackBird();
            case 67:
                return new PwAbilityStatusAnimalEncyclopedia();
            case 68:
                return new PwAbilityStatusAINightVision();
        }
        // Reached only when no case matched; every case returns directly, so nothing falls through
        // from one case into the next.
        return null;
    }
}
