/*
 * Mutable data holder for one order, built as a tree: the outer class keeps scalar fields plus one
 * shop object, one refund object and two lists, and the nested static classes describe those parts
 * down to per-field and per-attribute records. Every class here implements Serializable, so the
 * whole tree can go through Java object serialization, which needs every reachable non-transient
 * object, list contents included, to be serializable too. No method computes anything; getters
 * return the stored value or reference and setters replace it without copying or checks, so the
 * caller decides what the tree holds.
 */
package com.dd373.zuhao.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes serialized from the old shape then fail to
 * read back with an InvalidClassException.
 */
public class BuyOrderDetailBean implements Serializable{

    private String ID;
    private String ShopID;
    private String Title;
    /**
     * ZuType and Count here, like the other ints in this class, have no range check, and read as 0
     * until set.
     */
    private int ZuType;
    private int Count;
    private int ActAddCount;
    private String Act;
    /**
     * Price and OtherPrice are doubles with no scale fixed here, so sums of them carry binary
     * rounding; 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double Price;
    private double OtherPrice;
    /**
     * State is text in this class, so comparisons must use equals; == compares references and can
     * be false for equal text.
     */
    private String State;
    /**
     * CreateTime, ProcessTime and EndTime are unparsed strings; nothing here checks their format
     * or order.
     */
    private String CreateTime;
    private String ProcessTime;
    private String EndTime;
    private String PartialSettleReason;
    /**
     * Stays null until set, so readers must null-check before walking into its lists.
     */
    private ShopInfoBean ShopInfo;
    private String LeaseTimeSpan;
    private String LeaseTimeLong;
    private double UseRedPacketMoney;
    private String GameGuid;
    private double ActualPayment;
    private String CancelReason;
    private String AppealReason;
    private String AppealDealDes;
    /**
     * Plain int with no unit or range recorded here; a negative value is stored as given.
     */
    private int TimeLeft;
    private String AppealState;
    /**
     * Null until set, like ShopInfo; its record list can also be null on its own.
     */
    private RefundInfoBean RefundInfo;
    private String ContactUrl;
    private double FirstLeasePrice;
    private double FirstLeaseDiscountPrice;
    private String Discount;
    private int FirstLeaseType;
    private double SumPublishPrice;
    /**
     * A primitive boolean, so an unset value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean IsPay;
    private String GameInfo;
    private String GamePlatform;
    /**
     * These four strings are set independently; nothing ensures they are filled together or in any
     * order.
     */
    private String DummyDeliveryAddressUserName;
    private String DummyDeliveryAddressPhoneNo;
    private String DummyDeliveryAddressAddress;
    private String DummyLogisticsNumber;
    /**
     * Reads as false until set, as with IsPay.
     */
    private boolean IsShowAppealMark;
    private String GameAndroidPackageName;
    private String GameIosPackageName;
    /**
     * Reads as 0 until set, so 0 also stands for the unset case.
     */
    private int RouteType;
    private String GameAppId;

    public String getPartialSettleReason() {
        return PartialSettleReason;
    }

    /**
     * The parameter differs from the field only in case, so a plain assignment without this
     * reaches the field.
     */
    public void setPartialSettleReason(String partialSettleReason) {
        PartialSettleReason = partialSettleReason;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String ShopID) {
        this.ShopID = ShopID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getZuType() {
        return ZuType;
    }

    public void setZuType(int ZuType) {
        this.ZuType = ZuType;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getActAddCount() {
        return ActAddCount;
    }

    public void setActAddCount(int ActAddCount) {
        this.ActAddCount = ActAddCount;
    }

    public String getAct() {
        return Act;
    }

    public void setAct(String Act) {
        this.Act = Act;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getOtherPrice() {
        return OtherPrice;
    }

    public void setOtherPrice(double OtherPrice) {
        this.OtherPrice = OtherPrice;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getProcessTime() {
        return ProcessTime;
    }

    public void setProcessTime(String ProcessTime) {
        this.ProcessTime = ProcessTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getGameGuid() {
        return GameGuid;
    }

    public void setGameGuid(String GameGuid) {
        this.GameGuid = GameGuid;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it show up in this
     * order.
     */
    public ShopInfoBean getShopInfo() {
        return ShopInfo;
    }

    public void setShopInfo(ShopInfoBean ShopInfo) {
        this.ShopInfo = ShopInfo;
    }


    public double getActualPayment() {
        return ActualPayment;
    }

    public void setActualPayment(double ActualPayment) {
        this.ActualPayment = ActualPayment;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String CancelReason) {
        this.CancelReason = CancelReason;
    }

    public String getAppealReason() {
        return AppealReason;
    }

    public void setAppealReason(String AppealReason) {
        this.AppealReason = AppealReason;
    }

    public String getAppealDealDes() {
        return AppealDealDes;
    }

    public void setAppealDealDes(String AppealDealDes) {
        this.AppealDealDes = AppealDealDes;
    }

    public int getTimeLeft() {
        return TimeLeft;
    }

    public void setTimeLeft(int TimeLeft) {
        this.TimeLeft = TimeLeft;
    }

    public String getAppealState() {
        return AppealState;
    }

    public void setAppealState(String AppealState) {
        this.AppealState = AppealState;
    }


    public RefundInfoBean getRefundInfo() {
        return RefundInfo;
    }

    public void setRefundInfo(RefundInfoBean RefundInfo) {
        this.RefundInfo = RefundInfo;
    }

    public String getLeaseTimeSpan() {
        return LeaseTimeSpan;
    }

    public void setLeaseTimeSpan(String LeaseTimeSpan) {
        this.LeaseTimeSpan = LeaseTimeSpan;
    }

    public String getLeaseTimeLong() {
        return LeaseTimeLong;
    }

    public void setLeaseTimeLong(String LeaseTimeLong) {
        this.LeaseTimeLong = LeaseTimeLong;
    }

    public double getUseRedPacketMoney() {
        return UseRedPacketMoney;
    }

    public void setUseRedPacketMoney(double UseRedPacketMoney) {
        this.UseRedPacketMoney = UseRedPacketMoney;
    }

    public String getContactUrl() {
        return ContactUrl;
    }

    public void setContactUrl(String ContactUrl) {
        this.ContactUrl = ContactUrl;
    }

    public double getFirstLeasePrice() {
        return FirstLeasePrice;
    }

    public void setFirstLeasePrice(double FirstLeasePrice) {
        this.FirstLeasePrice = FirstLeasePrice;
    }

    public double getFirstLeaseDiscountPrice() {
        return FirstLeaseDiscountPrice;
    }

    public void setFirstLeaseDiscountPrice(double FirstLeaseDiscountPrice) {
        this.FirstLeaseDiscountPrice = FirstLeaseDiscountPrice;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }


    public int getFirstLeaseType() {
        return FirstLeaseType;
    }

    public void setFirstLeaseType(int FirstLeaseType) {
        this.FirstLeaseType = FirstLeaseType;
    }

    public double getSumPublishPrice() {
        return SumPublishPrice;
    }

    public void setSumPublishPrice(double SumPublishPrice) {
        this.SumPublishPrice = SumPublishPrice;
    }

    /**
     * The getter takes the is prefix on the property IsPay, giving isIsPay; the setter keeps the
     * plain set prefix.
     */
    public boolean isIsPay() {
        return IsPay;
    }

    public void setIsPay(boolean IsPay) {
        this.IsPay = IsPay;
    }

    public String getGameInfo() {
        return GameInfo;
    }

    public void setGameInfo(String GameInfo) {
        this.GameInfo = GameInfo;
    }

    public String getGamePlatform() {
        return GamePlatform;
    }

    public void setGamePlatform(String GamePlatform) {
        this.GamePlatform = GamePlatform;
    }

    public String getDummyDeliveryAddressUserName() {
        return DummyDeliveryAddressUserName;
    }

    public void setDummyDeliveryAddressUserName(String DummyDeliveryAddressUserName) {
        this.DummyDeliveryAddressUserName = DummyDeliveryAddressUserName;
    }

    public String getDummyDeliveryAddressPhoneNo() {
        return DummyDeliveryAddressPhoneNo;
    }

    public void setDummyDeliveryAddressPhoneNo(String DummyDeliveryAddressPhoneNo) {
        this.DummyDeliveryAddressPhoneNo = DummyDeliveryAddressPhoneNo;
    }

    public String getDummyDeliveryAddressAddress() {
        return DummyDeliveryAddressAddress;
    }

    public void setDummyDeliveryAddressAddress(String DummyDeliveryAddressAddress) {
        this.DummyDeliveryAddressAddress = DummyDeliveryAddressAddress;
    }

    public String getDummyLogisticsNumber() {
        return DummyLogisticsNumber;
    }

    public void setDummyLogisticsNumber(String DummyLogisticsNumber) {
        this.DummyLogisticsNumber = DummyLogisticsNumber;
    }

    public boolean isIsShowAppealMark() {
        return IsShowAppealMark;
    }

    public void setIsShowAppealMark(boolean IsShowAppealMark) {
        this.IsShowAppealMark = IsShowAppealMark;
    }

    public String getGameAndroidPackageName() {
        return GameAndroidPackageName;
    }

    public void setGameAndroidPackageName(String gameAndroidPackageName) {
        GameAndroidPackageName = gameAndroidPackageName;
    }

    public String getGameIosPackageName() {
        return GameIosPackageName;
    }

    public void setGameIosPackageName(String gameIosPackageName) {
        GameIosPackageName = gameIosPackageName;
    }

    public int getRouteType() {
        return RouteType;
    }

    public void setRouteType(int routeType) {
        RouteType = routeType;
    }

    public String getGameAppId() {
        return GameAppId;
    }

    public void setGameAppId(String gameAppId) {
        GameAppId = gameAppId;
    }

    /**
     * Returns the stored list itself; edits by the caller change this object's contents, and the
     * result is null until a list is set.
     */
    public List<AutoAssemblysBean> getAutoAssemblys() {
        return AutoAssemblys;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list by the caller are seen
     * here.
     */
    public void setAutoAssemblys(List<AutoAssemblysBean> autoAssemblys) {
        AutoAssemblys = autoAssemblys;
    }

    /**
     * Declared after its accessors; where a field sits in the class body does not change access to
     * it or its initial value of null.
     */
    private List<AutoAssemblysBean> AutoAssemblys;

    public List<RenewalInfosBean> getRenewalInfos() {
        return RenewalInfos;
    }

    public void setRenewalInfos(List<RenewalInfosBean> RenewalInfos) {
        this.RenewalInfos = RenewalInfos;
    }

    /**
     * Same sharing rule as AutoAssemblys: the list passed to the setter is kept, not copied.
     */
    private List<RenewalInfosBean> RenewalInfos;

    /**
     * Static nested, so an instance carries no hidden reference to an enclosing order and can be
     * built or serialized on its own.
     */
    public static class RenewalInfosBean implements Serializable{
        private double RentRenewalUnitPrice;
        private int RentRenewalBuyCount;
        private int RentRenewalBuyType;
        private double RentRenewalCostUnitPrice;
        /**
         * An int, unlike the double unit prices beside it, so a fractional value cannot be held;
         * casting 8.5 with (int) stores 8.
         */
        private int RentRenewalDiscount;

        public double getRentRenewalUnitPrice() {
            return RentRenewalUnitPrice;
        }

        public void setRentRenewalUnitPrice(double RentRenewalUnitPrice) {
            this.RentRenewalUnitPrice = RentRenewalUnitPrice;
        }

        public int getRentRenewalBuyCount() {
            return RentRenewalBuyCount;
        }

        public void setRentRenewalBuyCount(int RentRenewalBuyCount) {
            this.RentRenewalBuyCount = RentRenewalBuyCount;
        }

        public int getRentRenewalBuyType() {
            return RentRenewalBuyType;
        }

        public void setRentRenewalBuyType(int RentRenewalBuyType) {
            this.RentRenewalBuyType = RentRenewalBuyType;
        }

        public double getRentRenewalCostUnitPrice() {
            return RentRenewalCostUnitPrice;
        }

        public void setRentRenewalCostUnitPrice(double RentRenewalCostUnitPrice) {
            this.RentRenewalCostUnitPrice = RentRenewalCostUnitPrice;
        }

        public int getRentRenewalDiscount() {
            return RentRenewalDiscount;
        }

        public void setRentRenewalDiscount(int RentRenewalDiscount) {
            this.RentRenewalDiscount = RentRenewalDiscount;
        }
    }

/**
 * Static nested like the other parts, so it can exist without an order instance; all four fields
 * are strings with no format checks.
 */
public static class AutoAssemblysBean implements Serializable{
    private String AssType;
    private String AssemblyInfo;
    /**
     * Unparsed string, as with the order's own time fields.
     */
    private String CreateTime;
    private String ShoppingId;


    public String getShoppingId() {
        return ShoppingId;
    }

    public void setShoppingId(String ShoppingId) {
        this.ShoppingId = ShoppingId;
    }

    public String getAssType() {
        return AssType;
    }

    public void setAssType(String AssType) {
        this.AssType = AssType;
    }

    public String getAssemblyInfo() {
        return AssemblyInfo;
    }

    public void setAssemblyInfo(String AssemblyInfo) {
        this.AssemblyInfo = AssemblyInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}

    /**
     * Static nested holder whose three lists each start as null and are stored by reference when
     * set.
     */
    public static class ShopInfoBean implements Serializable{

        private String ID;
        private String GameType;
        private String Title;
        private int MinTime;
        private int LoginType;
        /**
         * A double, so it shares the rounding behaviour of the order's price fields.
         */
        private double ForegiftAmonut;
        private String GameIconUrl;
        private String GameInfo;
        private String GamePlatform;
        /**
         * Each of these three lists must contain only serializable elements for the enclosing
         * order to serialize without a NotSerializableException.
         */
        private List<FormValuesBean> FormValues;
        private List<AttributesBean> Attributes;
        private List<AppAttributesBean> AppAttributes;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String GameType) {
            this.GameType = GameType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getMinTime() {
            return MinTime;
        }

        public void setMinTime(int MinTime) {
            this.MinTime = MinTime;
        }

        public int getLoginType() {
            return LoginType;
        }

        public void setLoginType(int LoginType) {
            this.LoginType = LoginType;
        }

        public double getForegiftAmonut() {
            return ForegiftAmonut;
        }

        public void setForegiftAmonut(double ForegiftAmonut) {
            this.ForegiftAmonut = ForegiftAmonut;
        }

        public String getGameIconUrl() {
            return GameIconUrl;
        }

        public void setGameIconUrl(String GameIconUrl) {
            this.GameIconUrl = GameIconUrl;
        }

        public String getGameInfo() {
            return GameInfo;
        }

        public void setGameInfo(String GameInfo) {
            this.GameInfo = GameInfo;
        }

        public String getGamePlatform() {
            return GamePlatform;
        }

        public void setGamePlatform(String GamePlatform) {
            this.GamePlatform = GamePlatform;
        }

        public List<FormValuesBean> getFormValues() {
            return FormValues;
        }

        public void setFormValues(List<FormValuesBean> FormValues) {
            this.FormValues = FormValues;
        }

        public List<AttributesBean> getAttributes() {
            return Attributes;
        }

        public void setAttributes(List<AttributesBean> Attributes) {
            this.Attributes = Attributes;
        }

        public List<AppAttributesBean> getAppAttributes() {
            return AppAttributes;
        }

        public void setAppAttributes(List<AppAttributesBean> AppAttributes) {
            this.AppAttributes = AppAttributes;
        }

        /**
         * Every field is a string, so numeric-looking content stays as text and no conversion
         * happens here.
         */
        public static class FormValuesBean implements Serializable{

            private String FVGuid;
            private String FldGuid;
            private String ObjectID;
            private String FVValue;
            private String FldName;
            private String ObjectType;
            private String FldType;
            private String Unit;
            private String FldId;

            public String getFVGuid() {
                return FVGuid;
            }

            public void setFVGuid(String FVGuid) {
                this.FVGuid = FVGuid;
            }

            public String getFldGuid() {
                return FldGuid;
            }

            public void setFldGuid(String FldGuid) {
                this.FldGuid = FldGuid;
            }

            public String getObjectID() {
                return ObjectID;
            }

            public void setObjectID(String ObjectID) {
                this.ObjectID = ObjectID;
            }

            public String getFVValue() {
                return FVValue;
            }

            public void setFVValue(String FVValue) {
                this.FVValue = FVValue;
            }

            public String getFldName() {
                return FldName;
            }

            public void setFldName(String FldName) {
                this.FldName = FldName;
            }

            public String getObjectType() {
                return ObjectType;
            }

            public void setObjectType(String ObjectType) {
                this.ObjectType = ObjectType;
            }

            public String getFldType() {
                return FldType;
            }

            public void setFldType(String FldType) {
                this.FldType = FldType;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public String getFldId() {
                return FldId;
            }

            public void setFldId(String FldId) {
                this.FldId = FldId;
            }
        }

        /**
         * Static nested record of strings plus two booleans that read as false until set.
         */
        public static class AttributesBean implements Serializable{

            private String ID;
            private String ShopId;
            private String ShopNo;
            private String AttributeId;
            private String AttributeValue;
            private String AttributeTypeId;
            private String TypeName;
            private String TypeIdentify;
            private String GameId;
            private String TypeId;
            private String FormType;
            private boolean IsTitle;
            private boolean IsSearch;
            private String DescribeInfo;
            private String Unit;
            /**
             * OrderNo and ValueOrderNo are strings, so comparing them as text is lexicographic:
             * "10" sorts before "9".
             */
            private String OrderNo;
            private String ValueOrderNo;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getShopId() {
                return ShopId;
            }

            public void setShopId(String ShopId) {
                this.ShopId = ShopId;
            }

            public String getShopNo() {
                return ShopNo;
            }

            public void setShopNo(String ShopNo) {
                this.ShopNo = ShopNo;
            }

            public String getAttributeId() {
                return AttributeId;
            }

            public void setAttributeId(String AttributeId) {
                this.AttributeId = AttributeId;
            }

            public String getAttributeValue() {
                return AttributeValue;
            }

            public void setAttributeValue(String AttributeValue) {
                this.AttributeValue = AttributeValue;
            }

            public String getAttributeTypeId() {
                return AttributeTypeId;
            }

            public void setAttributeTypeId(String AttributeTypeId) {
                this.AttributeTypeId = AttributeTypeId;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public String getTypeIdentify() {
                return TypeIdentify;
            }

            public void setTypeIdentify(String TypeIdentify) {
                this.TypeIdentify = TypeIdentify;
            }

            public String getGameId() {
                return GameId;
            }

            public void setGameId(String GameId) {
                this.GameId = GameId;
            }

            public String getTypeId() {
                return TypeId;
            }

            public void setTypeId(String TypeId) {
                this.TypeId = TypeId;
            }

            public String getFormType() {
                return FormType;
            }

            public void setFormType(String FormType) {
                this.FormType = FormType;
            }

            public boolean isIsTitle() {
                return IsTitle;
            }

            public void setIsTitle(boolean IsTitle) {
                this.IsTitle = IsTitle;
            }

            public boolean isIsSearch() {
                return IsSearch;
            }

            public void setIsSearch(boolean IsSearch) {
                this.IsSearch = IsSearch;
            }

            public String getDescribeInfo() {
                return DescribeInfo;
            }

            public void setDescribeInfo(String DescribeInfo) {
                this.DescribeInfo = DescribeInfo;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String OrderNo) {
                this.OrderNo = OrderNo;
            }

            public String getValueOrderNo() {
                return ValueOrderNo;
            }

            public void setValueOrderNo(String ValueOrderNo) {
                this.ValueOrderNo = ValueOrderNo;
            }
        }

        /**
         * Static nested record of three strings and one wildcard list.
         */
        public static class AppAttributesBean implements Serializable{

            private String ImageUrl;
            private String Key;
            private String Value;
            /**
             * A wildcard list: elements come back as Object, and nothing except null can be added
             * through this type; for serialization each element must itself be serializable.
             */
            private List<?> MultipleValues;

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public String getKey() {
                return Key;
            }

            public void setKey(String Key) {
                this.Key = Key;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public List<?> getMultipleValues() {
                return MultipleValues;
            }

            /**
             * Accepts a list of any element type and keeps the reference as given.
             */
            public void setMultipleValues(List<?> MultipleValues) {
                this.MultipleValues = MultipleValues;
            }
        }
    }

    /**
     * Static nested, holding one text field and a list of records that is null until set.
     */
    public static class RefundInfoBean implements Serializable {

        private String Reason;
        private List<RefundRecordsBean> RefundRecords;

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public List<RefundRecordsBean> getRefundRecords() {
            return RefundRecords;
        }

        public void setRefundRecords(List<RefundRecordsBean> RefundRecords) {
            this.RefundRecords = RefundRecords;
        }

        /**
         * Static nested record; its State is text, like the order's own State field.
         */
        public static class RefundRecordsBean implements Serializable {

            private String RefundType;
            /**
             * A double, so totals summed over several records carry binary rounding.
             */
            private double RefundMoney;
            private String State;
            /**
             * Unparsed string; nothing here checks its format or orders the records by it.
             */
            private String RefundTime;

            public String getRefundType() {
                return RefundType;
            }

            public void setRefundType(String RefundType) {
                this.RefundType = RefundType;
            }

            public double getRefundMoney() {
                return RefundMoney;
            }

            public void setRefundMoney(double RefundMoney) {
                this.RefundMoney = RefundMoney;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getRefundTime() {
                return RefundTime;
            }

            /**
             * Overwrites the stored time with no check, as every setter in this file does.
             */
            public void setRefundTime(String RefundTime) {
                this.RefundTime = RefundTime;
            }
        }
    }
}
