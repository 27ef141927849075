package com.pw.sdk.android;

/**
 * Class       : com.pw.sdk.android.PwSdk
 */

public class PwSdk {

    //回调管理器
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    /**
     * Static entry points that add and remove listeners on the shared pwSdkCb. Each subscriber
     * type has its own collection, so unregistering from one leaves the others untouched.
     */
    public static class PwModuleSubscriber {

        /**
         * This group adds without a null check, a duplicate check or a lock. Registering the same
         * subscriber twice stores it twice, and any concurrency protection comes only from the
         * collection type itself.
         */
        public static void register4gMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.add(subscriber);
        }

        public static void registerDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.add(subscriber);
        }

        public static void registerDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.add(subscriber);
        }

        public static void registerDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.add(subscriber);
        }

        public static void registerDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.add(subscriber);
        }

        public static void registerDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.add(subscriber);
        }

        public static void registerDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            // A null subscriber is dropped here rather than stored.
            if (subscriber == null) return;
            // The contains check and the add share one lock, so two threads cannot both pass the
            // check and insert the same subscriber. This holds only while every other access to
            // this list also locks on the list.
            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                if (!pwSdkCb.cbPwDeviceUpgradeSubscriber.contains(subscriber)) {
                    pwSdkCb.cbPwDeviceUpgradeSubscriber.add(subscriber);
                }
            }
        }

        public static void registerFrameAiColorizeSubscriber(PwSdkCb.PwFrameAiColorizeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameAiColorizeSubscribers) {
                if (!pwSdkCb.pwFrameAiColorizeSubscribers.contains(subscriber)) {
                    pwSdkCb.pwFrameAiColorizeSubscribers.add(subscriber);
                }
            }
        }

        public static void registerFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                if (!pwSdkCb.pwFrameOverexposeSubscriberList.contains(subscriber)) {
                    pwSdkCb.pwFrameOverexposeSubscriberList.add(subscriber);
                }
            }
        }

        public static void registerLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                if (!pwSdkCb.mPwLinkageDetectSubscriberList.contains(subscriber)) {
                    pwSdkCb.mPwLinkageDetectSubscriberList.add(subscriber);
                }
            }
        }

        public static void registerMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.add(subscriber);
        }

        public static void registerMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.add(subscriber);
        }

        public static void registerMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.add(subscriber);
        }

        public static void registerNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.add(subscriber);
        }

        public static void registerStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.add(subscriber);
        }

        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                if (!pwSdkCb.mPwSurfaceSubscriberList.contains(subscriber)) {
                    pwSdkCb.mPwSurfaceSubscriberList.add(subscriber);
                }
            }
        }


        /**
         * The name is spelled unRegister4G, unlike the other unregister methods. Callers must use
         * this exact spelling.
         */
        public static void unRegister4GMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.remove(subscriber);
        }

        public static void unregisterDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.remove(subscriber);
        }

        public static void unregisterDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            // A null subscriber returns early here. The unchecked removals in this class pass null
            // straight to the collection.
            if (subscriber == null) return;
            // Takes the same lock as the register method, so a removal cannot interleave with that
            // method's contains-then-add sequence.
            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                pwSdkCb.cbPwDeviceUpgradeSubscriber.remove(subscriber);
            }
        }

        public static void unregisterFrameAiColorizeSubscriber(PwSdkCb.PwFrameAiColorizeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameAiColorizeSubscribers) {
                pwSdkCb.pwFrameAiColorizeSubscribers.remove(subscriber);
            }
        }

        public static void unregisterFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                pwSdkCb.pwFrameOverexposeSubscriberList.remove(subscriber);
            }
        }

        public static void unregisterLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                pwSdkCb.mPwLinkageDetectSubscriberList.remove(subscriber);
            }
        }

        public static void unregisterMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.remove(subscriber);
        }

        public static void unregisterMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.remove(subscriber);
        }

        public static void unregisterMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.remove(subscriber);
        }

        public static void unregisterNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.remove(subscriber);
        }

        public static void unregisterStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.remove(subscriber);
        }

        public static void unregisterSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                pwSdkCb.mPwSurfaceSubscriberList.remove(subscriber);
            }
        }


    }


    /**
     * The numeric codes do not follow declaration order: FAILED is -1, SUCCESS is 1 and
     * NOT_SUPPORT is 0. Map to and from integers with getCode, never with ordinal().
     */
    public enum ResultCode {
        FAILED(-1),
        SUCCESS(1),
        NOT_SUPPORT(0);

        private int code;

        ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Each enum constant is a single shared instance. Changing its code here changes what
         * getCode returns for every holder of that constant, for as long as the process runs.
         */
        public void setCode(int code) {
            this.code = code;
        }
    }
}
