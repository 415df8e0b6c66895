package xyz.zalrenia.ihabit.ui.event;

import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

/**
 * Posted when a sign-in's likes or comments have changed, so lists showing it replace their copy.
 */
public class CommunityDynamicUpdateEvent {

    private CommunityDynamic communityDynamic;

    public CommunityDynamicUpdateEvent(CommunityDynamic communityDynamic) {
        this.communityDynamic = communityDynamic;
    }

    public CommunityDynamic getCommunityDynamic() {
        return communityDynamic;
    }
}
