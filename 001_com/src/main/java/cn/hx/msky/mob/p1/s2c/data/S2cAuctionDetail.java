/*
 * Holds the state of one auction screen as a bean. It carries the goods on offer, the bidder list
 * with a best bidder and the user's own entry, the user's standing and pea balances, banner and
 * rule texts, and the timing fields for bidding cycles. Values are stored as given and read back
 * unchanged, and no method derives one field from another. The int flags are never checked against
 * the states listed beside them, so any other number passes straight through.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAuctionDetail implements S2cParamInf {

    private static final long serialVersionUID = 5490758417903376848L;
    /**
     * An unset instance reads 0 here, the same as the first listed state, so a default cannot be
     * told apart from a real value.
     */
    private int goodsType;          //0：现场比拼中   1：补差额中
    private String auctionButton;          //竞拍按钮（开场时：立即开场， 开场后：立即领取，交补差额后：立即补交 ）
    private String bidDesc;
    /**
     * The list is stored and returned by reference, not copied, and is null until set.
     */
    private List<AuctionUser> bidders;  //竞拍者列表
    /**
     * bestBidder and userBidder are independent references, and nothing ensures that either one
     * also appears in bidders.
     */
    private AuctionUser bestBidder;
    private AuctionUser userBidder;
    /**
     * When never set this reads 0, the first listed state, and not 2.
     */
    private int auctionFlag;        //(当前状态 0：已经出局，1：未出局，2：没有出局过)
    private String introduction;
    private String image;
    private String rightBannerDesc;
    private String rules;              //活动规则
    private String rulesUrl;              //规则url
    private String leftBannerDesc;
    private String bannerDesc;
    private String desc;            //落败者提示（积分退还信息）
    private String hint;            //落败者提示
    private int timeFlag;           //（时间加了几个周期，第一个为10分钟）
    /**
     * amount and worth are int while the pea totals are long. Comparing amount with lowPeas or
     * userPeas widens amount to long, and nothing converts between them here.
     */
    private int amount;              //期望价格
    private String auctionDesc;             //成功描述
    private int refreshFlag;        //（0:未过时间  1：已经开场）
    private String goodsTitle;
    /**
     * basePeas, userPeas and lowPeas are separate longs, and no relation between them is enforced.
     */
    private long basePeas;       //基础豆
    private int worth;              //商品价值
    /**
     * No states are listed for this int, so it is kept exactly as given.
     */
    private int status;
    /**
     * A never-set instance reads 0, which the flag treats as not first.
     */
    private int isFirst;            //首次拍卖0表示否，1表示是
    private String userDesc;        //玩家出局后的积分退还信息
    private long userPeas;        //玩家当前持有总豆
    private long lowPeas;        //竞拍者最低出价总豆
    /**
     * Nothing computes refreshTimestamp from timestamp plus a cycle length. Both hold whatever the
     * setters wrote, and no unit is fixed here.
     */
    private long timestamp;         //活动开始时的时间戳
    private long refreshTimestamp;  //过了一个周期后的时间戳

    
    public int getAmount() {
        return amount;
    }

    public String getAuctionButton() {
        return auctionButton;
    }

    public String getAuctionDesc() {
        return auctionDesc;
    }

    public int getAuctionFlag() {
        return auctionFlag;
    }

    public String getBannerDesc() {
        return bannerDesc;
    }

    public long getBasePeas() {
        return basePeas;
    }

    public AuctionUser getBestBidder() {
        return bestBidder;
    }

    public String getBidDesc() {
        return bidDesc;
    }

    public List<AuctionUser> getBidders() {
        return bidders;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getHint() {
        return hint;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public String getLeftBannerDesc() {
        return leftBannerDesc;
    }

    public long getLowPeas() {
        return lowPeas;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public String getRightBannerDesc() {
        return rightBannerDesc;
    }

    public String getRules() {
        return rules;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeFlag() {
        return timeFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AuctionUser getUserBidder() {
        return userBidder;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public long getUserPeas() {
        return userPeas;
    }

    public int getWorth() {
        return worth;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAuctionButton(String auctionButton) {
        this.auctionButton = auctionButton;
    }

    public void setAuctionDesc(String auctionDesc) {
        this.auctionDesc = auctionDesc;
    }

    public void setAuctionFlag(int auctionFlag) {
        this.auctionFlag = auctionFlag;
    }

    public void setBannerDesc(String bannerDesc) {
        this.bannerDesc = bannerDesc;
    }

    public void setBasePeas(long basePeas) {
        this.basePeas = basePeas;
    }

    public void setBestBidder(AuctionUser bestBidder) {
        this.bestBidder = bestBidder;
    }

    public void setBidDesc(String bidDesc) {
        this.bidDesc = bidDesc;
    }

    public void setBidders(List<AuctionUser> bidders) {
        this.bidders = bidders;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setLeftBannerDesc(String leftBannerDesc) {
        this.leftBannerDesc = leftBannerDesc;
    }

    public void setLowPeas(long lowPeas) {
        this.lowPeas = lowPeas;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public void setRefreshTimestamp(long refreshTimestamp) {
        this.refreshTimestamp = refreshTimestamp;
    }

    public void setRightBannerDesc(String rightBannerDesc) {
        this.rightBannerDesc = rightBannerDesc;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setRulesUrl(String rulesUrl) {
        this.rulesUrl = rulesUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeFlag(int timeFlag) {
        this.timeFlag = timeFlag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserBidder(AuctionUser userBidder) {
        this.userBidder = userBidder;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setUserPeas(long userPeas) {
        this.userPeas = userPeas;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

}
