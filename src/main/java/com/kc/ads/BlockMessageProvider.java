/*
 * Wraps a message whose blocking has finished. The wrapper takes the original's id and returns the
 * original through getCompleteMessage.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 为{@linkplain BaseResult}提供拦截完成消息的封装。
 */
@Keep
public interface BlockMessageProvider {

    /**
     * 返回拦截完成的消息。
     */
    BaseResult getCompleteMessage();

    /**
     * 这是拦截完成的消息。
     */
    @Keep
    final class BlockCompleteMessage extends BaseResult implements BlockMessageProvider {
        public final BaseResult message;

        /**
         * 创建一个拦截完成的消息。
         *
         * @param message 参与拦截的原始消息。
         */
        public BlockCompleteMessage(BaseResult message) {
            super(message.getId());
            // Only status -3 is expected. Any other status is logged as an error, but the wrapper
            // is still built.
            if (message.getStatus() != -3) {
                Logger3.logError(Constants.formatString("can't create the block complete message for id[%d], status[%d]",
                        message.getId(), message.getStatus()));
            }

            this.message = message;
        }

        @Override
        public final BaseResult getCompleteMessage() {
            return message;
        }

        @Override
        public final byte getStatus() {
            // Fixed status 4, whatever the wrapped message's status is.
            return 4;
        }
    }
}
