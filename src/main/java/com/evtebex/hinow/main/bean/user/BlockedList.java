package com.evtebex.hinow.main.bean.user;

import java.util.List;

/**
 * 黑名单
 */
public class BlockedList {
    private BlockedPage blockedPage;

    /**
     * Non-static inner class, so a BlockedPage exists only inside a BlockedList instance. list
     * stays null until setList is called, so callers need to check it before iterating.
     */
    public class BlockedPage {
        private List<HiNowBasicInformation> list;

        public List<HiNowBasicInformation> getList() {
            return list;
        }

        public void setList(List<HiNowBasicInformation> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "BlockedPage{" +
                    "list=" + list +
                    '}';
        }
    }

    public BlockedPage getBlockedPage() {
        return blockedPage;
    }

    public void setBlockedPage(BlockedPage blockedPage) {
        this.blockedPage = blockedPage;
    }

    @Override
    public String toString() {
        return "BlockList{" +
                "blockedPage=" + blockedPage +
                '}';
    }
}
