/*
 * Collects the string constants the app uses to talk to its server: endpoint URLs, JSON field
 * names for each kind of request or response, and a few header values. Every member is a field in
 * a nested interface, so each is implicitly public, static and final. The URL fields are
 * compile-time constants built by concatenating BASE_API_PATH. Callers pick a URL from ApiName and
 * build or read a JSON body with the matching key group. The key strings must match exactly,
 * including case.
 */
package com.alnetix.in.constants;

/**
 * Holds the constants used by the application for the server api
 */



public final class ApiConstants {


    /**
     * Header name and value for sending JSON bodies, plus three numeric string codes kept
     * alongside them.
     */
    public interface StandardHeader {
        String HEADER_KEY_CONTENT_TYPE = "Content-Type";
        String HEADER_VALUE_APPLICATION_JSON = "application/json";
        String FAVORITE = "13";
        String CALENDAR = "11";
        String MAIN = "12";

    }




    /**
     * Full endpoint URLs, each derived from BASE_API_PATH, so changing that one value moves every
     * endpoint at once. Entries ending in a slash, such as GET_OTP or GET_EVENT_BY_CITY, expect
     * the caller to append a path segment; the others are used as they are.
     */
    public interface ApiName {
        String BASE_API_PATH = "https://expo-api.example/bms-api/public/api";
        String LOGIN = BASE_API_PATH+ "/Authentication/Login";
        String GET_OTP = BASE_API_PATH + "/Authentication/GetOTP/";
        String EDIT_USER = BASE_API_PATH + "/Authentication/EditUser";
        String ADD_EVENT = BASE_API_PATH +"/Event/AddEvent";
        String EDIT_EVENT = BASE_API_PATH + "/Event/EditEvent";
        String GET_BMS_CONFIG = BASE_API_PATH + "/BMSConfiguration/GetConfiguration/";
        String GET_EVENTS_CREATED_USER = BASE_API_PATH + "/Event/GetEventsByCreatedUser/";
        String GET_EVENT_BY_CITY = BASE_API_PATH + "/Event/GetEventsByCity/";
        String GET_FAVORITE_EVENTS_FOR_USER = BASE_API_PATH + "/Event/GetFavouriteEventsForUser/";
        String FAVORITE_OR_UN = BASE_API_PATH + "/Event/markAsFavourite";
        String SEND_LEAD = BASE_API_PATH + "/leads/generatelead";
        String ORDER_GEN = BASE_API_PATH + "/Event/GetOrderCheckSum";
        String REMOVE_IMAGE = BASE_API_PATH + "/images/delete-image";
        String IMAGE_HANDLER = BASE_API_PATH + "/images/image-handler";
        String PROCESS_PAYMENT = BASE_API_PATH+ "/Event/process-payment";
        String CreateGroup = BASE_API_PATH+ "/group/create_group";
        String Sync_Contacts = BASE_API_PATH+ "/group/sync_contacts";
        String RequestGroupDetails = BASE_API_PATH+ "/group/request_group_details";
        String Add_Broadcast = BASE_API_PATH+ "/group/addbroadcast";
        /**
         * Nested under the addbroadcast path, so it resolves to
         * .../group/addbroadcast/sendbroadcast, a different URL from Add_Broadcast.
         */
        String SendBroadcast = BASE_API_PATH+ "/group/addbroadcast/sendbroadcast";
        String Connect = BASE_API_PATH+ "/Connect";
        String RespondRequest = BASE_API_PATH+ "/RespondRequest";
        String EditGroup = BASE_API_PATH+ "/group/edit-synced-contacts";
        String SendMessage = BASE_API_PATH+ "/chat/sendMessage";
        String ChatConversations = BASE_API_PATH+ "/Conversations";
        String Messages = BASE_API_PATH+ "/chat/getMessages";
        String GetChats = BASE_API_PATH+ "/chat/getChats/";
        String CheckChatContacts = BASE_API_PATH+ "/CheckContacts";
        String SetFavChat = BASE_API_PATH+ "/chat/setFavChat";
        String OtherEventChats = BASE_API_PATH+ "/chat/getOtherEventsChats";
        String RespondToChat = BASE_API_PATH+ "/chat/respondChatRequest";

        String SENDCHATREQUEST = BASE_API_PATH+ "/chat/sendChatRequest";




    }

    /**
     * Keys for the login and OTP request body; the device fields use snake_case while the mobile
     * number key is camelCase, so copy them exactly.
     */
    public interface LoginJsonKeys {
        String MOBILE_NUMBER = "mobileNumber";
        String OTP = "otp";
        String DEVICE_MODEL = "device_model";
        String DEVICE_ID = "device_id";
        String DEVICE_OS = "device_os";
        String DEVICE_TOKEN = "device_token";
    }

    /**
     * Keys for the user profile JSON. Values are case-sensitive and mix conventions, for example
     * groupid, price_range and user_data next to camelCase keys.
     */
    public interface UserDetailsJsonKeys {
        String ID = "id";
        String AUTH_TOKEN = "authToken";
        String NAME = "name";
        String LASTNAME = "lastName";
        String MOBILE_NUMBER = "mobileNumber";
        String EMAIL = "email";
        String IS_EVENT_MANAGER = "isEventManager";
        String GROUP_ID = "groupid";
        String PROFILE_IMAGE = "profileImage";
        String CONTACTS_COUNT = "contactsCount";
        String PRODUCT_IMAGES = "productImages";
        String SUBSCRIPTION_TYPE = "subscriptionType";
        String SUBSCRIPTION_IS_ACTIVE = "subscriptionIsActive";
        String COMPANY = "company";
        String CATEGORIES = "categories";
        String PRICE_RANGE = "price_range";
        String SUGGEST_YOUR_IDEA = "suggestYourIdea";
        String GENDER = "gender";
        String CITY = "city";
        String AGE = "age";
        String USER_DATA = "user_data";
    }

    /**
     * Keys for event JSON. ID and EVENT_ID are different fields (id versus eventID), and
     * REFERENCE_ID is a third one.
     */
    public interface EVENTJsonKeys {

        String ID = "id";
        String REFERENCE_ID = "referenceID";
        String EVENT_ID = "eventID";
        String EVENT_NAME = "eventName";
        String FROM_TIME = "fromTime";
        String TO_TIME = "toTime";
        String EVENT_TYPE = "eventType";
        String MOBILE_NUMBER = "mobileNumber";
        String ALTERNATE_MOBILE_NUMBER = "alternateMobileNumber";
        String CITY = "city";
        String VENUE_TYPE = "venueType";
        String LAST_UPDATED_TIME = "lastUpdatedTime";
        String CHAIRS = "chairs";
        String TABLES = "tables";
        String VISITORS = "visitors";
        String MAX_LEADS = "maxLeads";
        String LEADS = "leads";
        String PENDING_LEADS = "pendingLeads";
        String TYPE_OF_STALL = "typeOfStall";
        String NO_OF_STALLS_AVAILABLE = "noOfStallsAvaliable";
        String PRICE_PER_DAY = "pricePerDay";
        String PRICE_PER_EVENT = "pricePerEvent";
        String COST = "cost";
        String TOTAL_NO_OF_STALLS = "totalNoOfStalls";
        String PINCODE = "pinCode";
        String CATEGORIES = "categories";
        String ISFAVORITED = "isFavorited";
        String ORGANIZER_MESSAGE = "organizerMessage";
        String FIRST_LINE = "firstLine";
        String SECOND_LINE = "secondLine";
        String IMAGE_URL1 = "imageURL1";
        String IMAGE_URL2 = "imageURL2";
        String FACILITIES = "facilities";
        String VENUE = "venue";
        String DESCRIPTION = "description";
        String IS_APPROVED = "isApproved";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String STALL_MODEL = "stallModel";
        String MIN_EXPECTED_VISITORS = "minExpectedVisitors";
        String STALL_DETAILS = "stallDetails";
        String STANDEE_BANNER_DETAILS = "standeeBannerDetails";
    }

    public interface FavoriteJsonKeys {
        String MOBILE_NUMBER = "mobileNumber";
        String IS_FAVORITE = "isFavorite";
        String EVENT_ID = "eventID";
    }

    /**
     * Keys for the payment gateway's order and response parameters, nearly all upper case; CITY
     * alone is mixed case. TXN_AMT (TXN_AMOUNT) and NEW_TXNAMOUNT (TXNAMOUNT) are different keys,
     * as are ORDER_ID (ORDER_ID) and NEW_ORDER_KEY (ORDERID), so use the one the particular
     * message carries.
     */
    public interface PayTmJsonKeys {
        String MID = "MID";
        String WEBSITE = "WEBSITE";
        String CHANNEL_ID = "CHANNEL_ID";
        String INDUSTRY_TYEP_ID = "INDUSTRY_TYPE_ID";
        String CALLBACK_URL = "CALLBACK_URL";
        String CUST_ID = "CUST_ID";
        String TXNID = "TXNID";
        String ORDER_ID = "ORDER_ID";
        String TXN_AMT = "TXN_AMOUNT";
        String PAYMENTMODE = "PAYMENTMODE";
        String BANKTXNID = "BANKTXNID";
        String CURRENCY = "CURRENCY";
        String STATUS = "STATUS";
        String RESPCODE = "RESPCODE";
        String RESPMSG = "RESPMSG";
        String TXNDATE = "TXNDATE";
        String BANKNAME = "BANKNAME";
        String GATEWAYNAME = "GATEWAYNAME";
        String MOBILE_NO = "MOBILE_NO";
        String CHECKSUM = "CHECKSUMHASH";

        String NEW_TXNAMOUNT = "TXNAMOUNT";
        String NEW_ORDER_KEY = "ORDERID";
        String CITY = "City";


    }

    /**
     * Keys for the order request body; the mobile key here is mobileNumber, while
     * PayTmJsonKeys.MOBILE_NO is MOBILE_NO.
     */
    public interface OrderJsonKeys {

        String MOBILE_NO = "mobileNumber";
        String AMT = "amount";
        String WEBSITE = "Website";
        String CHANNEL_ID = "ChannelID";
        String EMAIL_ID = "emailId";
        String CITY = "city";
        String USER_ID = "userId";
    }

    /**
     * Keys for a lead message; the mobile key here is mobileNo, not mobileNumber as in several
     * other groups.
     */
    public interface LeadJsonKeys {

        String CITY = "city";
        String EVENT_ID = "eventID";
        String MOBILE_NO = "mobileNo";
        String MESSAGE = "message";

    }

    /**
     * Keys for chat requests, all lower case with no separators, for example chatid and
     * receiverid.
     */
    public interface ChatJsonKeys{
        String CHAT_ID = "chatid";
        String SENDER_ID = "senderid";
        String RECEIVERID = "receiverid";
        String USERID = "userid";
        String MESSAGE = "message";
        String EVENTID = "eventid";
        String RESPONSE = "response";

    }



}
