package community.bus

/** The community stream's bus, held by its compose item's presenter. */
class CommunityBus
