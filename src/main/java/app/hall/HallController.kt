package app.hall

/**
 * Controller slot of the box hall; BoxHallActivity keeps a reference to one (none is set yet).
 */
class HallController
