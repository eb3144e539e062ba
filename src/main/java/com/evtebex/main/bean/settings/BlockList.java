package com.evtebex.main.bean.settings;

import java.util.List;

/**
 * 黑名单
 */
public class BlockList {
    private BlockedPage blockedPage;

    /**
     * Non-static inner class, so a BlockedPage exists only inside a BlockList instance. list
     * stays null until setList is called, so callers need to check it before iterating.
     */
    public class BlockedPage {
        private List<BlockedUser> list;

        public List<BlockedUser> getList() {
            return list;
        }

        public void setList(List<BlockedUser> list) {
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
